// Pinyin rule shared by the stand-in backend server and the word database builder
// (tools/make_word_db.py): the final ("yun") and tone ("diao") of every character of a word.
package backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class Rhymes {
    /** Initials, longest first so "zh" is taken before "z". */
    private static final String[] INITIALS = {"zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l",
            "g", "k", "h", "j", "q", "x", "r", "z", "c", "s", "y", "w"};
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    static boolean isChinese(String s) {
        return s != null && s.matches("^[\\u4E00-\\u9FEA]+$");
    }

    /** First reading of a character with its tone digit, e.g. "lv4"; null when pinyin4j has none. */
    static String pinyin(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (Exception e) {
            return null;
        }
    }

    /** Final of one syllable without tone digit: "qu" -> "v", "zhang" -> "ang", "er" -> "er". */
    static String finalOf(String syllable) {
        for (String ini : INITIALS) {
            if (syllable.startsWith(ini)) {
                String rest = syllable.substring(ini.length());
                if (rest.isEmpty() || !rest.matches(".*[aeiouv].*")) {
                    return syllable; // nothing left, or a vowel-less syllable such as "ng"
                }
                if ("jqxy".contains(ini) && rest.startsWith("u")) {
                    rest = "v" + rest.substring(1);
                }
                return rest;
            }
        }
        return syllable;
    }

    /** Comma-joined final of every character, e.g. "快乐" -> "uai,e". */
    static String finals(String word) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            String py = pinyin(word.charAt(i));
            if (i > 0) {
                sb.append(',');
            }
            if (py != null) {
                sb.append(finalOf(py.replaceAll("[0-9]$", "")));
            }
        }
        return sb.toString();
    }

    /** Comma-joined tone 1-5 of every character (5 = neutral), e.g. "快乐" -> "4,4". */
    static String tones(String word) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            String py = pinyin(word.charAt(i));
            if (i > 0) {
                sb.append(',');
            }
            char last = py == null || py.isEmpty() ? '5' : py.charAt(py.length() - 1);
            sb.append(last >= '1' && last <= '5' ? last : '5');
        }
        return sb.toString();
    }

    /** Reads words, one per line, from stdin and prints "word TAB yun TAB diao" lines. */
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, false, "UTF-8");
        String line;
        while ((line = in.readLine()) != null) {
            String word = line.trim();
            if (!word.isEmpty()) {
                out.println(word + "\t" + finals(word) + "\t" + tones(word));
            }
        }
        out.flush();
    }
}
