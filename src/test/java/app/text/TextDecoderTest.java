package app.text;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class TextDecoderTest {

    @Test
    public void decodesEachBlockAndDropsItsTagBytes() {
        // blocks of 'a', 'b' and 'c'; the zero shuffleIndex moves each block's first byte to its end
        byte[] file = new byte[2100];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) ('a' + i / 1024);
        }
        String text = new TextDecoder().decodeToString(file);
        assertEquals("a".repeat(1000) + "b".repeat(1000) + "c".repeat(28), text);
    }

    @Test
    public void keyOffsetIsOneAheadAndMaskFollowsUnshuffle() {
        // offsets 0, 1, 2 use key entries 1, 2, 3; the unshuffle moves offset 0 to the end
        TextDecoder decoder = new TextDecoder();
        decoder.keyTable[1] = 'x';
        decoder.keyTable[2] = 'o';
        decoder.keyTable[3] = 'k';
        assertEquals("ok", decoder.decodeToString(new byte[26]));

        // the mask of unshuffled offset 0 is entry 1 and stays in the text
        decoder = new TextDecoder();
        decoder.maskTable[1] = 'm';
        assertEquals("m", decoder.decodeToString(new byte[25]));
    }

    @Test
    public void unshufflesFullAndShortBlocksByPermutation() {
        // shuffleIndex t -> t + 1 moves the last byte of each block to position 1; the short
        // block keeps only the entries below its length, in table order
        TextDecoder decoder = new TextDecoder();
        for (int t = 0; t < 1024; t++) {
            decoder.shuffleIndex[t] = (t + 1) % 1024;
        }
        byte[] file = new byte[1050];
        Arrays.fill(file, (byte) '.');
        file[1023] = 'X';
        file[1024] = 'p';
        file[1049] = 'q';
        assertEquals(".X" + ".".repeat(998) + "pq", decoder.decodeToString(file));
    }

    @Test
    public void emptyInputGivesEmptyText() {
        assertEquals("", new TextDecoder().decodeToString(new byte[0]));
    }
}
