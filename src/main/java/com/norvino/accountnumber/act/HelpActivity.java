/*
 * Shows the help screen, whose content comes entirely from its layout, under a fixed title.
 */
package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;

public class HelpActivity extends BaseAct {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned binding is not kept because no views are accessed in code.
        inflateContent(R.layout.activity_help);
        setTitleText("帮助");
    }
}
