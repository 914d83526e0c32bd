package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each stage runs once on a fresh CipherState (all words zero except the few set here), with null
 * blocks. The expected words follow by hand from the stage's first statements: each checked word is
 * written there and never again, and the words it reads have not been written before.
 */
public class BitslicedStagesTest {

    @Test
    public void stateTransformFoldsTheBkChainIntoR() {
        CipherState s = new CipherState();
        s.I = 0xF0L;
        s.k = 0xCCL;
        s.aS = 0x3CL;
        s.bL = 0x0FL;
        s.R = 0xAAL;
        BlockTransform stage = new StateTransform(s, (byte) 0);
        stage.transform(null, null);
        // bk = bW ^ ((aQ ^ (c | bk)) | I) = 0xF0; aS = bL ^ (k & (bk ^ aS)) = 0x0F ^ (0xCC & 0xCC)
        // = 0xC3; R = aS ^ R = 0xC3 ^ 0xAA.
        assertEquals(0x69L, s.R);
    }

    @Test
    public void roundTransformChainsX72IntoX25AndSetsX138() {
        CipherState s = new CipherState();
        s.x2 = 0x0FL;
        s.x26 = 0xF0L;
        s.x34 = 0xCCL;
        s.x25 = 0x01L;
        s.x57 = 0x30L;
        s.x41 = 0x05L;
        BlockTransform stage = new RoundTransform(s, (byte) 0);
        stage.transform(null, null);
        // x72 = x2 ^ (x26 & x34) = 0xCF passes unchanged through x133, x73 and x85 (all zero), then
        // x25 = x85 ^ x25.
        assertEquals(0xCEL, s.x25);
        // x117, x132 and x155 are zero, so x57 keeps its value and x138 = x57 | x41.
        assertEquals(0x35L, s.x138);
    }

    @Test
    public void bitslicedTransformFoldsIntoFThenDerivesCeAndBx() {
        CipherState s = new CipherState();
        s.aD = 0xF0L;
        s.aF = 0xCCL;
        s.ci = 0xAAL;
        s.bK = 0x01L;
        s.F = 0x2FL;
        s.al = 0x0FL;
        s.N = 0xFFL;
        BlockTransform stage = new BitslicedTransform(s, (byte) 0);
        stage.transform(null, null);
        // F ^= bK ^ (ci & ~(aD ^ aF)) = 0x83. Bit 5 is the comment's lane (aD=1, aF=0, ci=1, bK=0):
        // F keeps its bit there.
        assertEquals(0xACL, s.F);
        // bZ = al ^ F = 0xA3; ce = N & ~bZ.
        assertEquals(0x5CL, s.ce);
        // bX = (al | F) ^ (N & ~bZ) = 0xAF ^ 0x5C.
        assertEquals(0xF3L, s.bX);
    }

    @Test
    public void bitslicedTransform2CarriesRegbsIntoRegC() {
        CipherState s = new CipherState();
        s.regbs = 0xF0L;
        s.regbY = 0xCCL;
        s.regC = 0xAAL;
        BlockTransform stage = new BitslicedTransform2(s, (byte) 0);
        stage.transform(null, null);
        // regby, regaX, regaE and regf each take regbs (0xF0); regbs = regbY & ~regf = 0x0C;
        // regbI = regf | regbs = 0xFC; regC = regbI ^ regC.
        assertEquals(0x56L, s.regC);
    }

    @Test
    public void bitsliceEncryptorReadsEntryValuesBeforeOverwriting() {
        CipherState s = new CipherState();
        s.slice120 = 0xF0L;
        s.slice160 = 0xCCL;
        s.slice25 = 0xAAL;
        s.slice148 = 0x01L;
        s.slice150 = 0x0FL;
        s.slice121 = 0x33L;
        s.slice1 = 0x01L;
        BlockTransform stage = new BitsliceEncryptor(s, (byte) 0);
        stage.transform(null, null);
        // slice148 ^= slice120 ^ slice160 ^ slice25, all entry values.
        assertEquals(0x97L, s.slice148);
        // slice121 = entry slice150 ^ (slice25 & slice121) = 0x2D (not the overwritten
        // slice1 ^ slice55), carried through slice73 (slice63 is zero) and slice99 into slice26.
        assertEquals(0x2DL, s.slice26);
    }
}
