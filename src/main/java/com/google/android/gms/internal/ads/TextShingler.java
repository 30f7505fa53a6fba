/*
 * Builds a fingerprint string from text snippets. Items are sorted with ItemComparator, and each
 * item's index selects a snippet, which is NFKC-normalized, lowercased and split into lines. In
 * each line apostrophes are rewritten, the line is split into words, and runs of shingleSize
 * consecutive words are added to a set until maxHashCount distinct ones exist. Each collected
 * n-gram is then hashed and the bytes are written to a ByteSink, whose string form is returned.
 * The hashes come out in HashSet iteration order, not text order.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

@PublicApi
public final class TextShingler {

    /**
     * Cap on distinct n-grams across all snippets; even at 0 or below, one n-gram is kept, because
     * the check follows the add.
     */
    private final int maxHashCount;
    private final Hasher hasher;
    private final int shingleSize;
    private final int maxShingleLength;
    private final boolean unused = false;
    private String lastNormalizedText;
    /**
     * Holds the last line whose apostrophes were rewritten; lines with no change leave it as it
     * was.
     */
    private String lastAdjustedText;

    public TextShingler(int hashCount, int hasherLength, int shingleSize) {
        this.maxHashCount = hashCount;

        int length = 64;
        // Lengths outside 0 to 64 fall back to 64, so 100 or -1 become 64, while 0 and 64 are
        // kept.
        if (hasherLength > length || hasherLength < 0) {
            hasherLength = 64;
        }

        this.maxShingleLength = hasherLength;
        // A shingle size of 0 or less becomes 1, so each single word is then an n-gram.
        this.shingleSize = shingleSize > 0 ? shingleSize : 1;
        this.hasher = new RollingHasher(hasherLength);
    }

    public final String computeFingerprint(ArrayList<String> snippets, ArrayList<TextItem> indices) {
        // Sorts the caller's list in place, so indices is reordered after the call.
        Collections.sort(indices, new ItemComparator(this));
        HashSet fullFingerprint = new HashSet();
        int i = 0;
        while (true) {
            if (i >= indices.size()) {
                break;
            }
            int index = indices.get(i).getIndex();
            String snippet = snippets.get(index);
            // NFKC folds compatibility forms such as full-width letters, and the fixed US locale
            // keeps lowercasing independent of the device locale.
            String[] shingles = Normalizer.normalize(snippet, Normalizer.Form.NFKC)
                    .toLowerCase(Locale.US)
                    .split("\n");
            boolean limitReached = false;
            if (shingles.length != 0) {
                int j = 0;
                while (true) {
                    if (j >= shingles.length) {
                        break;
                    }
                    String shingle = shingles[j];
                    if (shingle.indexOf("'") != -1) {
                        // Detach a possessive "'s" from its word; every other apostrophe becomes a space.
                        int k = 1;
                        boolean hasModified = false;
                        StringBuilder sb = new StringBuilder(shingle);
                        // The scan starts at 1 and needs two characters at or after k, so an
                        // apostrophe at the first or last position is left alone; "bob's car"
                        // becomes "bob 's car" and "don't" becomes "don t".
                        while (k + 2 <= sb.length()) {
                            if (sb.charAt(k) == '\'') {
                                if (sb.charAt(k - 1) != ' ') {
                                    if ((sb.charAt(k + 1) == 's' || sb.charAt(k + 1) == 'S')
                                            && (k + 2 == sb.length() || sb.charAt(k + 2) == ' ')) {
                                        sb.insert(k, ' ');
                                        // Together with the k++ below, this steps past the
                                        // inserted space, the apostrophe and the s.
                                        k += 2;
                                    } else {
                                        sb.setCharAt(k, ' ');
                                    }
                                } else {
                                    sb.setCharAt(k, ' ');
                                }
                                hasModified = true;
                            }
                            k++;
                        }
                        String finalString = null;
                        if (hasModified) {
                            finalString = sb.toString();
                        }
                        if (finalString != null) {
                            lastAdjustedText = finalString;
                        } else {
                            finalString = shingle;
                        }
                        shingle = finalString;
                    }
                    String[] words = WordSplitter.split(shingle, true);

                    // Lines with fewer words than shingleSize add nothing.
                    if (words.length >= shingleSize) {
                        // Collect word n-grams of shingleSize words until maxHashCount distinct ones are gathered.
                        int k = 0;
                        boolean breakOuter = false;
                        while (k < words.length) {
                            String ngram = "";
                            boolean sufficientShingle = true;
                            int l = 0;
                            while (l < shingleSize) {
                                int m = k + l;
                                if (m < words.length) {
                                    if (l > 0) {
                                        ngram = String.valueOf(ngram).concat(" ");
                                    }
                                    String word = words[m];
                                    StringBuilder ngramBuilder = new StringBuilder(String.valueOf(ngram).length() + String.valueOf(word).length());
                                    ngramBuilder.append(ngram);
                                    ngramBuilder.append(word);
                                    ngram = ngramBuilder.toString();
                                } else {
                                    // A window that runs past the last word is dropped, so n words
                                    // give n - shingleSize + 1 n-grams; for example, 4 words with
                                    // size 2 give 3.
                                    sufficientShingle = false;
                                    break;
                                }
                                l++;
                            }
                            if (sufficientShingle) {
                                // Repeats across lines and snippets count once, since the set
                                // ignores duplicates.
                                fullFingerprint.add(ngram);
                                if (fullFingerprint.size() >= maxHashCount) {
                                    breakOuter = true;
                                    break;
                                }
                            }
                            k++;
                        }
                        // Ends the loop over lines; limitReached then also ends the loop over
                        // snippets.
                        if (breakOuter || fullFingerprint.size() >= maxHashCount) {
                            limitReached = true;
                            break;
                        }
                    }
                    j++;
                }
            }
            if (limitReached) {
                break;
            }
            i++;
        }

        ByteSink sink = new ByteSink();
        // Reset on every call, independent of the text processed.
        lastNormalizedText = "";
        Iterator it = fullFingerprint.iterator();
        while (it.hasNext()) {
            String shingle = (String) it.next();
            try {
                sink.write(hasher.hash(shingle));
            } catch (IOException e) {
                Logger.logError("Error while writing hash to byteStream", e);
                // On a write failure the bytes written so far are returned, so the fingerprint can
                // be partial.
                return sink.toString();
            }
        }

        return sink.toString();
    }
}
