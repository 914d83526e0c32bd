/*
 * Opens the URI in the fourth field of a tapped SecondaryAppListAdapter row with a view intent,
 * started through the adapter's context.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SecondaryAppClickListener implements View.OnClickListener {
    final int position;
    final SecondaryAppListAdapter adapter;
    SecondaryAppClickListener(SecondaryAppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The position is the one captured at bind. Any failure here is caught and the tap
            // does nothing.
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).fourth));
            adapter.context.startActivity(appStoreIntent);
        } catch (Exception e) {

        }
    }
}
