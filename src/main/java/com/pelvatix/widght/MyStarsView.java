/*
 * A five-star rating widget that inflates five image views into this LinearLayout and shows a
 * count by marking the first N of them selected. setStars is the single path that updates both the
 * stored count and the images. Star taps reach setStars only after setIsClick(true); until then
 * the view only displays a value. setImageResource and setMarginRight restyle the stars as a
 * group.
 */
package com.pelvatix.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatix.R;

public class MyStarsView extends LinearLayout {
    private Context context;
    private ImageView img1,img2,img3,img4,img5;
    /**
     * Starts at 1, so a new view shows one selected star until setStars is called.
     */
    private int stars = 1;

    public MyStarsView(Context context) {
        super(context);
        init(context);
    }

    public MyStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added inside this view, so the lookups
        // below search this view's own tree.
        View view = inflater.inflate(R.layout.view_my_stars, this, true);

        img1 = view.findViewById(R.id.img_stars1);
        img2 = view.findViewById(R.id.img_stars2);
        img3 = view.findViewById(R.id.img_stars3);
        img4 = view.findViewById(R.id.img_stars4);
        img5 = view.findViewById(R.id.img_stars5);
        img1.setOnClickListener(v -> {
            // isClick starts false, so taps do nothing until setIsClick(true) is called.
            if (!isClick) return;
            setStars(1);
        });
        img2.setOnClickListener(v -> {
            if (!isClick) return;
            setStars(2);
        });
        img3.setOnClickListener(v -> {
            if (!isClick) return;
            setStars(3);
        });
        img4.setOnClickListener(v -> {
            if (!isClick) return;
            setStars(4);
        });
        img5.setOnClickListener(v -> {
            if (!isClick) return;
            setStars(5);
        });


        // Applies the initial count, so the selection state matches stars from construction on.
        setStars(stars);
    }

    public void setImageResource(int drawable) {
        img1.setImageResource(drawable);
        img2.setImageResource(drawable);
        img3.setImageResource(drawable);
        img4.setImageResource(drawable);
        img5.setImageResource(drawable);
    }

    public int getStars() {
        return stars;
    }

    /**
     * Field initializers run right after the super constructor returns, so this is already false
     * when init attaches the listeners.
     */
    private boolean isClick = false;

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * Any value is stored, but only 0 to 5 change the images. For example, setStars(3) selects
     * img1 to img3 and clears img4 and img5. setStars(7) makes getStars return 7 while the images
     * keep their previous selection.
     */
    public void setStars(int stars) {
        this.stars = stars;

        switch (stars) {
            case 0:
                img1.setSelected(false);
                img2.setSelected(false);
                img3.setSelected(false);
                img4.setSelected(false);
                img5.setSelected(false);
                break;

            case 1:
                img1.setSelected(true);
                img2.setSelected(false);
                img3.setSelected(false);
                img4.setSelected(false);
                img5.setSelected(false);
                break;

            case 2:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(false);
                img4.setSelected(false);
                img5.setSelected(false);
                break;

            case 3:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(false);
                img5.setSelected(false);
                break;

            case 4:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(true);
                img5.setSelected(false);
                break;

            case 5:
                img1.setSelected(true);
                img2.setSelected(true);
                img3.setSelected(true);
                img4.setSelected(true);
                img5.setSelected(true);
                break;
        }
    }


    public void setMarginRight(int marginRight) {
        // This replaces any layout params from the XML with wrap_content sizes. The margin is an
        // end margin, so in right-to-left layouts it falls on the left side.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(marginRight);
        // the last star gets no trailing margin
        img1.setLayoutParams(params);
        img2.setLayoutParams(params);
        img3.setLayoutParams(params);
        img4.setLayoutParams(params);
    }



}
