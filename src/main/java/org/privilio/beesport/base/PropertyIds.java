package org.privilio.beesport.base;

/**
 * The ids of the bindable properties and binding variables (the data binding compiler's BR, under
 * this name). _all stands for a change of every property; the others follow in name order.
 */
public class PropertyIds {
    public static final int _all = 0;
    public static final int calory = 1;
    public static final int cellModel = 2;
    public static final int climb = 3;
    public static final int distance = 4;
    public static final int expertsViewModel = 5;
    public static final int feedModel = 6;
    public static final int frequency = 7;
    public static final int groupItemViewModel = 8;
    public static final int hasMore = 9;
    public static final int hourSpeed = 10;
    public static final int matchSpeed = 11;
    public static final int steps = 12;
    public static final int time = 13;
    public static final int viewModel = 14;
}
