package com.jalrenix.android.Genology;

/**
 * One of the member's code numbers.
 */
public class Allcode {
    private String CodeNo;

    public String getCodeNo() {
        return CodeNo;
    }
}
