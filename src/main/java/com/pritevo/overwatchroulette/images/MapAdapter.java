/*
 * Supplies a grid of map tiles from an array of map names. Each row inflates maps_item, sets its
 * text to the name and picks a drawable in two steps: first from the name to a number 0 to 11,
 * then from that number to the image. A name not in the list keeps the number -1 and falls to the
 * default, which shows the same image as number 0. The row count is the array length, while
 * getItem and getItemId return null and 0 for every position.
 */
package com.pritevo.overwatchroulette.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritevo.overwatchroulette.R;
import com.pritevo.overwatchroulette.gui.SquareImageView;

public class MapAdapter extends BaseAdapter {
    private Context context;
    private final String[] maps;

    public MapAdapter(Context context, String[] maps) {
        this.context = context;
        this.maps = maps;
    }

    @Override
    public int getCount() {
        // The row count follows the array that was passed in, which is stored without copying.
        return maps.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // A new row view is inflated for every position, and convertView is ignored.
        gridView = layoutInflater.inflate(R.layout.maps_item, parent, false);

        SquareImageView imageView = (SquareImageView) gridView.findViewById(R.id.img);
        TextView textView = (TextView) gridView.findViewById(R.id.text);
        String str = maps[position];
        // Starts at -1 so that any name without a case, such as a misspelling or a different
        // capitalisation, reaches the second switch's default. Example: "Ilios" gives 10 and the
        // ilios drawable, while "ilios" stays -1 and shows the hanamura drawable.
        int mapIndex = -1;
        switch (str) {
            case "King's Row":
                mapIndex = 8;
                break;
            case "Hollywood":
                mapIndex = 6;
                break;
            case "Numbani":
                mapIndex = 7;
                break;
            case "Volskaya Industries":
                mapIndex = 2;
                break;
            case "Hanamura":
                mapIndex = 0;
                break;
            case "Route 66":
                mapIndex = 5;
                break;
            case "Ilios":
                mapIndex = 10;
                break;
            case "Nepal":
                mapIndex = 9;
                break;
            case "Lijiang Tower":
                mapIndex = 11;
                break;
            case "Temple of Anubis":
                mapIndex = 1;
                break;
            case "Watchpoint: Gibraltar":
                mapIndex = 3;
                break;
            case "Dorado":
                mapIndex = 4;
                break;
        }
        // The number is only a link between the two switches, and its values follow no order of
        // the names. A new map needs the same unused number in both switches.
        switch (mapIndex) {
            case 0:
                imageView.setImageResource(R.drawable.hanamura);
                break;
            case 1:
                imageView.setImageResource(R.drawable.anubis);
                break;
            case 2:
                imageView.setImageResource(R.drawable.volskaya);
                break;
            case 3:
                imageView.setImageResource(R.drawable.gibraltar);
                break;
            case 4:
                imageView.setImageResource(R.drawable.dorado);
                break;
            case 5:
                imageView.setImageResource(R.drawable.route66);
                break;
            case 6:
                imageView.setImageResource(R.drawable.hollywood);
                break;
            case 7:
                imageView.setImageResource(R.drawable.numbani);
                break;
            case 8:
                imageView.setImageResource(R.drawable.kingsrow);
                break;
            case 9:
                imageView.setImageResource(R.drawable.nepal);
                break;
            case 10:
                imageView.setImageResource(R.drawable.ilios);
                break;
            case 11:
                imageView.setImageResource(R.drawable.lijiang);
                break;
            default:
                imageView.setImageResource(R.drawable.hanamura);
        }

        // The label shows the name exactly as given, even when the image fell back to the default.
        textView.setText(maps[position]);

        return gridView;
    }
}
