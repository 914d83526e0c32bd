package com;

/**
 * Holds three public, mutable strings with no checks on the values.
 */
public final class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple(String paramString1, String paramString2, String paramString3) {
        this.first = paramString1;
        this.second = paramString2;
        this.third = paramString3;
    }
}
