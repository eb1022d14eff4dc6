/*
 * Exposes the time sheet's views for the caller, which sets dateText and handles close and
 * confirm; timeList gets no layout manager or adapter here, so the caller must give it both.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet with the chosen day's time slots and a confirm button.
 */
public class ChooseTimePop extends BasePopupWindow {
    public TextView closeButton;
    public TextView dateText;
    public RecyclerView timeList;
    public TextView confirmButton;

    public ChooseTimePop(Context context) {
        super(context);
        setContentView(R.layout.pop_choose_time);
    }

    /**
     * Runs after pop_choose_time is inflated; before that every field is null.
     */
    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.close_button);
        dateText = contentView.findViewById(R.id.date_text);
        timeList = contentView.findViewById(R.id.time_list);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }
}
