package com.soltazo.rhythm.bean;

/**
 * A command from a view model to its activity: a type such as "show_loading_progress" and its data.
 * The setters return this so a command can be built in one chain.
 */
public class CmdData {
    private String type;
    private Object data;

    public CmdData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public CmdData setType(String type) {
        this.type = type;
        return this;
    }

    public Object getData() {
        return data;
    }

    public CmdData setData(Object data) {
        this.data = data;
        return this;
    }
}
