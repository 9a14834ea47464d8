// Stand-in for androidx.appcompat's AppCompatActivity (not served here): an Activity, nothing added.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
