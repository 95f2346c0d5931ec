package com.soltazo.rhythm.model;

/**
 * A saved pair: the searched word and the rhyme saved for it. color is set on the device only.
 */
public class SaveWord {
    private String word;
    private String save_word;
    private String color;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSave_word() {
        return save_word;
    }

    public void setSave_word(String save_word) {
        this.save_word = save_word;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
