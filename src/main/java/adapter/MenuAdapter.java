/*
 * Feeds a RecyclerView a fixed list of seven menu rows, each a plain TextView built in code, and
 * hands the label of a tapped row to the MenuListener given at construction. The listener receives
 * the resolved label text, not a position or resource id, so it has to compare against strings
 * resolved in the same language.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.leddigitalclock.R;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Array order is row order: position n binds ITEMS[n], and getItemCount returns the array
     * length, so adding an entry adds a row.
     */
    private static final int[] ITEMS = {R.string.menu_donate, R.string.settings, R.string.menu_moreapp,
            R.string.menu_feedback, R.string.menu_contactus, R.string.menu_share, R.string.menu_language};

    private final Context context;
    private final MenuListener listener;

    public MenuAdapter(Context context, MenuListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Padding is in raw pixels and text size in sp; the empty anonymous subclass below is
        // needed because RecyclerView.ViewHolder is abstract.
        TextView row = new TextView(parent.getContext());
        row.setPadding(48, 32, 48, 32);
        row.setTextSize(18);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Resolved through the constructor's context, so that context's configuration picks the
        // language; the final local lets the click send exactly the text shown.
        final String item = context.getString(ITEMS[position]);
        ((TextView) holder.itemView).setText(item);
        // Each bind sets a new listener, so a recycled row never reports the label of its earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }

    public interface MenuListener {
        void onMenuItemSelected(String item);
    }
}
