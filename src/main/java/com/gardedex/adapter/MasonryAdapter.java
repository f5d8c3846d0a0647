/*
 * Supplies image tiles to a RecyclerView from one of two sources: an array of drawable resource
 * ids or a list of bitmaps. Every count and bind picks the source from the static
 * MainActivity.CURRENT_TAG, so that tag and the constructor used must agree. Tapping a tile sends
 * its position, kept as the view's tag, to MainActivity's home or deals handler. Any context other
 * than MainActivity gets no items.
 */
package com.gardedex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;

import java.util.ArrayList;

public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryView>
{
    private static final String TAG = "MasonryAdapter";

    private Context context;
    /**
     * The source not passed to the constructor keeps its empty default, so the array constructor
     * leaves bitmapList empty and the bitmap constructor leaves drawableList empty.
     */
    int[] drawableList = {};
    ArrayList<Bitmap> bitmapList = new ArrayList<>();

    public MasonryAdapter(Context context, int[] dList)
    {
        this.context = context;
        this.drawableList = dList;
    }

    public MasonryAdapter(Context context, ArrayList<Bitmap> bList)
    {
        this.context = context;
        this.bitmapList = bList;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position)
    {
        // Tag "home" reads drawableList and "deals" reads bitmapList; under any other tag the
        // recycled image is left as it was.
        if (context instanceof MainActivity) {
            if (MainActivity.CURRENT_TAG.equals("home")) {
                holder.imageView.setImageResource(drawableList[position]);
            } else if (MainActivity.CURRENT_TAG.equals("deals")) {
                holder.imageView.setImageBitmap(bitmapList.get(position));
            }
        }
        // The position is stored on the view so the listener reads the index at click time rather
        // than capturing it.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MainActivity) {
                    if (MainActivity.CURRENT_TAG.equals("home")) {
                        ((MainActivity) context).homeScreenItemSelected((Integer) v.getTag());
                    } else if (MainActivity.CURRENT_TAG.equals("deals")) {
                        ((MainActivity) context).dealsScreenItemSelected((Integer) v.getTag());
                    }
                }
            }
        });
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.masonry_item, parent, false);
        return new MasonryView(view);
    }

    @Override
    public int getItemCount()
    {
        // Stays zero unless the context is MainActivity and the tag is "home" or "deals"; for
        // example, 5 drawables under "home" give 5.
        int itemCount = 0;
        if (context instanceof MainActivity) {
            if (MainActivity.CURRENT_TAG.equals("home")) {
                itemCount = drawableList.length;
            } else if (MainActivity.CURRENT_TAG.equals("deals")) {
                itemCount = bitmapList.size();
            }
        }

        return itemCount;
    }

    public class MasonryView extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        public MasonryView(View itemView)
        {
            super(itemView);
            // Looked up once per holder and reused whenever the row is recycled.
            imageView = itemView.findViewById(R.id.item_img);
        }
    }
}
