package cn.valleria.discovery.converter;

/**
 * 火星文转换: common characters in one box, their look-alike 火星文 characters in the other.
 * Characters not in the table stay as they are.
 */
public class MarsConverterFragment extends ChineseConverterFragment {

    /** Plain characters, and at the same index their 火星文 look-alikes. */
    static final String PLAIN = "你我他的是不了在有这个们来说好人爱和吗啊么就都也要没还很天心";
    static final String MARS = "妳莪牠旳湜芣孒茬冇這個們來說恏亾嬡咊嗎婀庅僦嘟竾婹沒還佷兲杺";

    @Override
    protected String getTitle() {
        return "火星文转换";
    }

    @Override
    protected String[] getHints() {
        return new String[]{"中文", "火星文"};
    }

    @Override
    protected String convert(String text) {
        return map(text, PLAIN, MARS);
    }

    @Override
    protected String convertBack(String text) {
        return map(text, MARS, PLAIN);
    }

    private static String map(String text, String from, String to) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = from.indexOf(c);
            sb.append(index == -1 ? c : to.charAt(index));
        }
        return sb.toString();
    }
}
