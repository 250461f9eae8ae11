/*
 * Sets a SquareImageView's image from a hero name. The name is compared against a fixed list of
 * twenty-one strings, each tied to one drawable. A name not in the list gets the generic any
 * drawable, so every call sets some image.
 */
package com.pritevo.overwatchroulette.images;

import com.pritevo.overwatchroulette.R;
import com.pritevo.overwatchroulette.gui.SquareImageView;

public class HeroImageMapper {

    /**
     * Matching is exact and case sensitive, because a String switch uses equals. "Soldier: 76"
     * needs its colon and space, while "soldier76" or "tracer" falls to the default. A null hero
     * throws NullPointerException from the switch instead of reaching default.
     */
    public void setHeroImage(SquareImageView img, String hero) {
        switch (hero) {
            case "Tracer":
                img.setImageResource(R.drawable.tracer);
                break;
            case "Lucio":
                img.setImageResource(R.drawable.lucio);
                break;
            case "Reinhardt":
                img.setImageResource(R.drawable.reinhardt);
                break;
            case "Winston":
                img.setImageResource(R.drawable.winston);
                break;
            case "Zarya":
                img.setImageResource(R.drawable.zarya);
                break;
            case "Junkrat":
                img.setImageResource(R.drawable.junkrat);
                break;
            case "Pharah":
                img.setImageResource(R.drawable.pharah);
                break;
            case "McCree":
                img.setImageResource(R.drawable.mccree);
                break;
            case "Mei":
                img.setImageResource(R.drawable.mei);
                break;
            case "Genji":
                img.setImageResource(R.drawable.genji);
                break;
            case "Soldier: 76":
                img.setImageResource(R.drawable.soldier76);
                break;
            case "Zenyatta":
                img.setImageResource(R.drawable.zenyatta);
                break;
            case "Bastion":
                img.setImageResource(R.drawable.bastion);
                break;
            case "Torbjorn":
                img.setImageResource(R.drawable.torbjorn);
                break;
            case "Mercy":
                img.setImageResource(R.drawable.mercy);
                break;
            case "Hanzo":
                img.setImageResource(R.drawable.hanzo);
                break;
            case "Widowmaker":
                img.setImageResource(R.drawable.widowmaker);
                break;
            case "Symmetra":
                img.setImageResource(R.drawable.symmetra);
                break;
            case "Roadhog":
                img.setImageResource(R.drawable.roadhog);
                break;
            case "Reaper":
                img.setImageResource(R.drawable.reaper);
                break;
            case "D.Va":
                img.setImageResource(R.drawable.dva);
                break;
            // Unknown names show the any drawable; supporting another hero needs both a case here
            // and a drawable for it.
            default:
                img.setImageResource(R.drawable.any);
                break;
        }
    }
}
