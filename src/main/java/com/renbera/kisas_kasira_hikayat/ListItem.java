package com.renbera.kisas_kasira_hikayat;

/**
 * One story row: from the server lists (id, views, title, star), the search (id, title,
 * category, star) or the bundled database (id, title, likes, views, text).
 */
public class ListItem {
    int id, views, likes;
    String title, category, qisa;
    boolean idMarker;

    public ListItem(int id, int views, String title, boolean idMarker) {
        this.id = id;
        this.views = views;
        this.title = title;
        this.idMarker = idMarker;
    }

    public ListItem(int id, String title, String category, boolean idMarker) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.idMarker = idMarker;
    }

    public ListItem(int id, String title, int likes, int views, String qisa) {
        this.id = id;
        this.title = title;
        this.likes = likes;
        this.views = views;
        this.qisa = qisa;
    }
}
