package com.alleza.aiupda.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One code pattern fetched from the server. type tells which kind of code it matches.
 */
@Entity
public class RegexEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int type;
    private String regex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
