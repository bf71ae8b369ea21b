// Stand-in for the offerwall SDK's internal full-screen content view: one button per content item
// (clicks go to Ut77) and a close button (a); renders nothing else and fetches nothing.
package com.tapjoy.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.bridge.ContentGroup;
import ads.bridge.ContentItem;
import ads.bridge.PlacementConfig;

public class iq extends FrameLayout {
    public interface zK5z2 {
        void Ut77(ContentItem item);

        void a();
    }

    public iq(Context context, PlacementConfig config, final zK5z2 listener) {
        super(context);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (ContentGroup group : config.groups) {
            for (final ContentItem item : group.items) {
                Button open = new Button(context);
                open.setText("Open");
                open.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.Ut77(item);
                    }
                });
                column.addView(open);
            }
        }
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a();
            }
        });
        column.addView(close);
        addView(column);
    }
}
