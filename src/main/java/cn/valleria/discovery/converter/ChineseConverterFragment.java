/*
 * Builds a two-box converter screen: onCreateView inflates the layout, binds both EditTexts, sets
 * the title and hints, then wires each box to write into the other. Subclasses change behavior
 * only through getTitle, getHints, convert and convertBack; the first box's text goes through
 * convert, the second's through convertBack.
 */
package cn.valleria.discovery.converter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.identity.R;
import cn.valleria.kkcore.app.KKBaseFragment;

import com.github.stuxuhai.jpinyin.ChineseHelper;

/**
 * 简繁转换: typing in either box fills the other one, converted.
 */
public class ChineseConverterFragment extends KKBaseFragment {

    @BindView(R.id.chinese_converter_simplified_editText)
    EditText simplifiedEditText;
    @BindView(R.id.chinese_converter_traditional_editText)
    EditText traditionalEditText;

    /** Set while one box writes the other, so that write does not convert back. */
    private boolean converting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chinese_converter, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);
        mToolbar.setTitle(getTitle());
        // Overrides of getHints must return at least two entries: index 0 is the first box's hint,
        // index 1 the second's.
        simplifiedEditText.setHint(getHints()[0]);
        traditionalEditText.setHint(getHints()[1]);
        // The two calls are mirror images; swapping the boolean would run convert on the second
        // box's text.
        watch(simplifiedEditText, traditionalEditText, true);
        watch(traditionalEditText, simplifiedEditText, false);
        return attachToSwipeBack(view);
    }

    private void watch(EditText source, final EditText target, final boolean forward) {
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText on the target runs the target's own watcher before it returns; the flag
                // makes that nested call skip, and it is cleared afterwards so the next real edit
                // converts again.
                if (!converting) {
                    converting = true;
                    // Each edit converts the whole text, not just the changed part, so the other
                    // box is always fully replaced.
                    target.setText(forward ? convert(s.toString()) : convertBack(s.toString()));
                    converting = false;
                }
            }
        });
    }

    protected String getTitle() {
        return "简繁转换";
    }

    protected String[] getHints() {
        return new String[]{"简体中文", "繁體中文"};
    }

    protected String convert(String text) {
        return ChineseHelper.convertToTraditionalChinese(text);
    }

    protected String convertBack(String text) {
        return ChineseHelper.convertToSimplifiedChinese(text);
    }
}
