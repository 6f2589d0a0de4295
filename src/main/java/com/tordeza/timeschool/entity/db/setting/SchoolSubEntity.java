package com.tordeza.timeschool.entity.db.setting;

/**
 * A campus (分校) of a university, as the server lists them (read by Gson); not stored.
 */
public class SchoolSubEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
