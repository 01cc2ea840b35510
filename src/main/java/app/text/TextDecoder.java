package app.text;

import java.io.UnsupportedEncodingException;

public class TextDecoder {

    byte[] maskTable;
    int[] shuffleIndex;
    byte[] tagBytes;
    byte[] keyTable;

    // decoding tables
    public TextDecoder() {
        maskTable = new byte[1024];
        shuffleIndex = new int[1024];
        tagBytes = new byte[24];
        keyTable = new byte[1024];
    }

    public String decodeToString(byte[] fileInBytes) {
        int i;
        int j;
        int fileSize = fileInBytes.length;
        int[] blockIndex = new int[1024];

        // KeyTable applying
        i = 1;
        while (i <= fileSize) {
            j = i;
            while (j >= 1024) {
                j -= 1024;
            }
            // Decodes in place and overwrites the caller's array. Offset i-1 uses keyTable[i %
            // 1024], so offset 0 uses entry 1 and offset 1023 uses entry 0.
            fileInBytes[i - 1] ^= keyTable[j];
            i++;
        }

        // unshuffle each 1024-byte block
        i = 0;
        int k;
        while (i < fileSize) {
            int shuffleBlock = fileSize - i;
            if (shuffleBlock > 1024) {
                shuffleBlock = 1024;
            }
            k = 0;
            int temp = 0;
            // Keeps the shuffleIndex entries below the block length, in table order, so a short
            // final block gets a reduced permutation.
            while (temp <= 1023) {
                j = shuffleIndex[temp];
                if (j < shuffleBlock) {
                    blockIndex[k] = j;
                    k++;
                }
                temp++;
            }
            shuffleBlock--;
            // Swaps run from the last position down to 0, so each block is unswapped in reverse
            // order.
            while (shuffleBlock >= 0) {
                int pos = shuffleBlock + i;
                temp = fileInBytes[pos];
                fileInBytes[pos] = fileInBytes[blockIndex[shuffleBlock] + i];
                fileInBytes[blockIndex[shuffleBlock] + i] = (byte) temp;
                shuffleBlock--;
            }
            i += 1024;
        }
        // The mask is applied only after unshuffling, so its offsets refer to unshuffled
        // positions.
        i = 1;
        while (i <= fileSize) {
            j = i;
            while (j >= 1024) {
                j -= 1024;
            }
            fileInBytes[i - 1] ^= maskTable[j];
            i++;
        }

        // get final text
        byte[] checkedTextInBytes = new byte[fileSize - (Math.floorDiv(fileSize - 1, 1024) * tagBytes.length + tagBytes.length)];
        int index = 0;
        i = 0;
        while (i < fileSize) {
            int blockStart = i / 1024 * 1024;
            int blockLength = fileSize - blockStart;
            if (blockLength > 1024) {
                blockLength = 1024;

            }
            // Drops the last tagBytes.length bytes of each block. With 2100 bytes there are three
            // blocks, so 72 bytes are dropped and 2028 are kept. An empty input gives "". A final
            // block shorter than 24 bytes throws: a negative array size, or an index past its end.
            if (i < (blockStart + blockLength - tagBytes.length)) {
                checkedTextInBytes[index] = fileInBytes[i];
                index++;
            }
            i++;
        }

        // get final string
        String finalText = "error while decoding";
        try {
            finalText = new String(checkedTextInBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return finalText;
        }

        return finalText;
    }
}
