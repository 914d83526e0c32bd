package com;

/**
 * Holds three strings that the constructor sets in order. The fields stay public and can be
 * changed afterwards.
 */
public final class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
