/*
 * Connects the two text fields of a converter fragment to views in its layout and clears them
 * again on unbind.
 */
package cn.valleria.discovery.converter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

public class ChineseConverterFragment_ViewBinding implements Unbinder {
    private ChineseConverterFragment target;

    @UiThread
    public ChineseConverterFragment_ViewBinding(ChineseConverterFragment target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the view cannot be found or is
        // not an EditText.
        target.simplifiedEditText = Utils.findRequiredViewAsType(source, R.id.chinese_converter_simplified_editText, "field 'simplifiedEditText'", EditText.class);
        target.traditionalEditText = Utils.findRequiredViewAsType(source, R.id.chinese_converter_traditional_editText, "field 'traditionalEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChineseConverterFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simplifiedEditText = null;
        target.traditionalEditText = null;
    }
}
