/*
 * Holds one AirplaneModeCommand and registers itself as its listener. loadItems reads the
 * command's current state to pick the on or off icon. Every state change the command reports calls
 * refresh, which rebuilds the item with the new icon. A tap whose key matches the command toggles
 * it.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.AirplaneModeCommand;
import gallalix.BaseCommand;
import gallalix.CommandHost;
import gallalix.FanMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The system toggles (airplane mode). A tap toggles; the icon follows the setting's state, also
 * when it changes outside the app. Toggles are fixed.
 */
public class ToolsCurveGridView extends DragCurveGridView implements CommandHost {
    private final AirplaneModeCommand airplane;

    public ToolsCurveGridView(Context context) {
        super(context);
        airplane = new AirplaneModeCommand(context);
        airplane.setListener(this);
    }

    @Override
    protected List<FanMenuItem> loadItems() {
        List<FanMenuItem> tools = new ArrayList<FanMenuItem>();
        int icon = airplane.queryState() ? R.drawable.swipe_airplane_on : R.drawable.swipe_airplane_off;
        // The final true marks the item fixed, so delete mode never wobbles it or offers it for
        // removal.
        tools.add(new FanMenuItem(airplane.getKey(), getResources().getDrawable(icon),
                getResources().getText(R.string.swipe_airplane_mode), true));
        return tools;
    }

    @Override
    protected void onItemClick(FanMenuItem item) {
        if (airplane.getKey().equals(item.getKey())) {
            airplane.toggle();
        }
    }

    @Override
    public void onStateChanged(BaseCommand command, int oldState, int newState) {
        // refresh also ends delete mode if it was on.
        refresh();
    }
}
