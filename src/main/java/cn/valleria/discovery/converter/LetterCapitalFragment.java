/*
 * Reuses the two-box converter for letter case; Locale.ROOT keeps the mapping independent of the
 * device language, so i always becomes I, and characters without case pass through unchanged.
 */
package cn.valleria.discovery.converter;

import java.util.Locale;

/**
 * 字母大小写转换: lower-case letters in one box, upper-case in the other.
 */
public class LetterCapitalFragment extends ChineseConverterFragment {

    @Override
    protected String getTitle() {
        return "字母大小写转换";
    }

    @Override
    protected String[] getHints() {
        return new String[]{"小写字母", "大写字母"};
    }

    @Override
    protected String convert(String text) {
        return text.toUpperCase(Locale.ROOT);
    }

    @Override
    protected String convertBack(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
