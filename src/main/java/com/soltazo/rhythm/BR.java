package com.soltazo.rhythm;

/**
 * Ids of the data binding variables, as the *BindingImpl classes use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int adapter = 2;
    public static final int model = 3;
    public static final int optionindex = 4;
    public static final int type = 5;
}
