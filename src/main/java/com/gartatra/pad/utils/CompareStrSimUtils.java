/*
 * Measures how alike two strings are from their edit distance, turning the count of inserts,
 * deletes and substitutions into a 0 to 1 ratio. isComparison strips the extension from a
 * file-style name, then accepts the similarity percent only when the length ratio and the
 * similarity are both at least 50, or both below 50 with similarity above 5.
 */
package com.gartatra.pad.utils;

public class CompareStrSimUtils {
    /**
     * 计算两个字符串的编辑距离
     *
     * @param s         字符串1
     * @param t         字符串2
     * @param isIgnore 匹配两个字符串时，是否忽略字母大小写
     */
    private static int compare(String s, String t, boolean isIgnore) {
        int n = s.length();
        int m = t.length();

        if (n == 0)
            return m;
        if (m == 0)
            return n;

        // 构造二维数组，长 (n+1),宽 (m+1)
        int[][] d = new int[n + 1][m + 1];

        // 初始化第一列
        for (int i = 0; i <= n; i++)
            d[i][0] = i;

        // 初始化第一行
        for (int j = 0; j <= m; j++)
            d[0][j] = j;

        for (int i = 1; i <= n; i++) {
            char tempS = s.charAt(i - 1);
            for (int j = 1; j <= m; j++) {
                char tempT = t.charAt(j - 1);
                int temp;
                // The case-insensitive test counts two chars as equal when their codes differ by
                // exactly 32, as with 'a' (97) and 'A' (65); any other pair 32 apart also counts
                // as equal.
                if (isIgnore ?
                        tempS == tempT || tempS == tempT + 32 || tempS + 32 == tempT
                        : tempS == tempT)
                    temp = 0;
                else
                    temp = 1;

                d[i][j] = min(d[i - 1][j] + 1,  // 字符串s 删除字符，或者 字符串t 插入字符 的情形（上边的+1）
                        d[i][j - 1] + 1,  // 字符串s 插入字符，或者 字符串t 删除字符 的情形（左边的+1）
                        d[i - 1][j - 1] + temp); // 字符串s中字符与 字符串t中字符 相同或不同的情形（左上角的值，不变或者+1）
            }
        }

        return d[n][m];
    }

    /**
     * 获取 minimum of three values
     */
    private static int min(int a, int b, int c) {
        int min = a;
        if (b < min) {
            min = b;
        }
        if (c < min) {
            min = c;
        }
        return min;
    }

    /**
     * 计算两个字符串的相似度
     *
     * @param s        字符串1
     * @param t        字符串2
     * @param isIgnore 匹配两个字符串时，是否忽略字母大小写
     */
    public static float getSimilarityRatio(String s, String t, boolean isIgnore) {
        int max = Math.max(s.length(), t.length());
        if (max == 0) {
            return 1;
        }
        // Divides by the longer length so the result stays between 0 and 1; for example "abc"
        // against "abd" has distance 1 and max 3, giving 1 - 1/3 ≈ 0.667.
        return 1 - (float) compare(s, t, isIgnore) / max;
    }

    public static void main(String[] args) {
        String s = "我是一条小河";
        String t = "他是一条小河";
        float similarityRatio = CompareStrSimUtils.getSimilarityRatio(s, t, true);
        System.out.println("similarityRatio=" + similarityRatio);
    }

    public static double isComparison(String nameByCamera, String cardName) {
        double lengthPercent = 0;
        float similarity = 0;
        int cardNameLength = 0;
        // Keeps the text before the last dot, so "abcd.jpg" becomes "abcd".
        if (nameByCamera.contains(".")) {
            nameByCamera = nameByCamera.substring(0, nameByCamera.lastIndexOf("."));
        }
        cardNameLength = cardName.length();
        // Card name length as a percent of the stripped name; "abcd" against card name "ab" gives
        // 50.
        lengthPercent = (double) cardNameLength / nameByCamera.length() * 100;
        similarity = getSimilarityRatio(nameByCamera, cardName, true) * 100;
        if (lengthPercent >= 50 && similarity >= 50) {
            return similarity;
        } else if (lengthPercent < 50 && similarity < 50 && similarity > 5) {
            return similarity;
        }
        return 0;
    }
}
