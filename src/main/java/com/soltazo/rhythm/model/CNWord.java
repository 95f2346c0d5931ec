package com.soltazo.rhythm.model;

/**
 * A word of the bundled word database; color is the "#RRGGBB" it is shown in.
 */
public class CNWord {
    private String id;
    private String word;
    private String color;

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
