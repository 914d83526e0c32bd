package com;

/**
 * One stage of the bitsliced circuit. Implementations update the words of the CipherState they were
 * built with in place; the two block arrays are part of the shared signature.
 */
interface BlockTransform {
    void transform(byte[] in, byte[] out);
}
