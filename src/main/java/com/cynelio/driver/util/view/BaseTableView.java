/*
 * Builds a grid of centered TextView cells from a list of rows, each row a horizontal LinearLayout
 * stacked inside this vertical one, and lets callers style every cell, one row, or one cell.
 * addView creates each cell and appends it to TextViewlist in creation order, and addHangView
 * records each row's running cell total in hang, so row k covers TextViewlist positions from
 * hang[k-1] (or 0 for the first row) up to but not including hang[k]. The setters act only on
 * cells built by initView: before it runs, the all-cell setters loop over nothing and the row and
 * cell setters throw on index lookup.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseTableView extends LinearLayout {
    /**
     * Every cell in row-major order; the row and cell setters index into it directly, so its order
     * must stay aligned with the totals in hang.
     */
    private List<TextView> TextViewlist = new ArrayList<>();
    //存储每一行的末尾索引，集合里有多少个，就说明有多少行
    private List<Integer> hang = new ArrayList<>();
    //保存有多少行
    private int rol = 0;
    private int height = 0;

    public BaseTableView(Context context) {
        super(context);
    }

    public BaseTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public List<TextView> getTextViewlist() {
        return TextViewlist;
    }

    public void setTextViewlist(List<TextView> textViewlist) {
        TextViewlist = textViewlist;
    }

    public void initView(List<List<Table>> list) {
        // rol becomes the number of rows in list; rows may hold different numbers of cells.
        rol = list.size();
        //垂直布局，因为每行里面还是横向的
        this.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < rol; i++) {
            LinearLayout hang = addHangView(list.get(i));
            addView(hang);
        }
    }

    /**
     * Builds one horizontal row with a cell per Table entry and extends hang with the running cell
     * total.
     */
    public LinearLayout addHangView(List<Table> list) {
        LinearLayout hang = new LinearLayout(getContext());
        LayoutParams lpp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hang.setLayoutParams(lpp);
        hang.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = addView(list.get(i).getBody(), list.get(i).getWeight());
            hang.addView(textView);
        }
        // Example: rows of 3, 2 and 4 cells give hang = [3, 5, 9], so row 1 covers cells 3 and 4,
        // and row 2 covers cells 5 to 8.
        if (this.hang.size() == 0) {
            this.hang.add(list.size());
        } else {
            this.hang.add(this.hang.get(this.hang.size() - 1) + list.size());
        }

        return hang;
    }

    /**
     * Cells get width 0 and weight q, so a row's width is split among its cells in proportion to
     * their weights (weights 1 and 2 give one third and two thirds); height starts at a fixed 20
     * pixels.
     */
    public TextView addView(String s, int q) {
        TextView body = new TextView(getContext());
        LayoutParams lp = new LayoutParams(
                0,
                20,
                q * 1.0f);
        body.setLayoutParams(lp);
        body.setGravity(Gravity.CENTER);

        body.setText(s);
        // Appending here is what keeps TextViewlist in row-major order as initView walks rows and
        // then cells.
        TextViewlist.add(body);
        return body;
    }


    /**
     * A resource background and a color background replace each other, so whichever of setCellBack
     * or setCellBg runs last is the one shown.
     */
    public void setCellBack(int dr) {
        for (TextView tv : TextViewlist) {
            tv.setBackgroundResource(dr);
        }
    }

    /**
     * setTextSize with a plain number is read in sp units, not pixels.
     */
    public void setCellSize(int size) {
        for (TextView tv : TextViewlist) {
            tv.setTextSize(size);
        }
    }


    /**
     * hight is in pixels and replaces the starting height of 20 on every cell; writing the params
     * back makes the cell lay out again.
     */
    public void setCellHight(int hight) {
        for (TextView tv : TextViewlist) {
            LayoutParams lp = (LayoutParams) tv.getLayoutParams();
            lp.height = hight;
            tv.setLayoutParams(lp);
        }
    }

    public void setCellBg(int color) {
        for (TextView tv : TextViewlist) {
            tv.setBackgroundColor(color);
        }
    }


    public void setCellMargin(int l, int t, int r, int b) {
        for (TextView tv : TextViewlist) {
            LayoutParams lp = (LayoutParams) tv.getLayoutParams();
            lp.setMargins(l, t, r, b);
            tv.setLayoutParams(lp);
        }
    }


    public void setCellColor(int color) {
        for (TextView tv : TextViewlist) {
            tv.setTextColor(color);
        }
    }


    /**
     * hsum is the zero-based row number; a value at or beyond the row count makes hang.get throw
     * IndexOutOfBoundsException.
     */
    public void setHangSize(int hsum, int size) {
        //某组的从哪到哪，先看索引是不是0，是0前面没有东西，不是0的话前面肯定是hang-1
        if (hsum == 0) {
            for (int i = 0; i < hang.get(hsum); i++) {
                TextViewlist.get(i).setTextSize(size);
            }
        } else {
            for (int i = hang.get(hsum - 1); i < hang.get(hsum); i++) {
                TextViewlist.get(i).setTextSize(size);
            }
        }
    }

    public void setHangHight(int hsum, int hight) {
        //某组的从哪到哪，先看索引是不是0，是0前面没有东西，不是0的话前面肯定是hang-1
        if (hsum == 0) {
            for (int i = 0; i < hang.get(hsum); i++) {
                LayoutParams lp = (LayoutParams) TextViewlist.get(i).getLayoutParams();
                lp.height = hight;
                TextViewlist.get(i).setLayoutParams(lp);
            }
        } else {
            for (int i = hang.get(hsum - 1); i < hang.get(hsum); i++) {
                LayoutParams lp = (LayoutParams) TextViewlist.get(i).getLayoutParams();
                lp.height = hight;
                TextViewlist.get(i).setLayoutParams(lp);

            }
        }
    }

    public void setHangBg(int hsum, int color) {
        //某组的从哪到哪，先看索引是不是0，是0前面没有东西，不是0的话前面肯定是hang-1
        if (hsum == 0) {
            for (int i = 0; i < hang.get(hsum); i++) {
                TextViewlist.get(i).setBackgroundColor(color);
            }
        } else {
            for (int i = hang.get(hsum - 1); i < hang.get(hsum); i++) {
                TextViewlist.get(i).setBackgroundColor(color);
            }
        }
    }

    public void setHangMargin(int hsum, int l, int t, int r, int b) {
        //某组的从哪到哪，先看索引是不是0，是0前面没有东西，不是0的话前面肯定是hang-1
        if (hsum == 0) {
            for (int i = 0; i < hang.get(hsum); i++) {
                LayoutParams lp = (LayoutParams) TextViewlist.get(i).getLayoutParams();
                lp.setMargins(l, t, r, b);
                TextViewlist.get(i).setLayoutParams(lp);
            }
        } else {
            for (int i = hang.get(hsum - 1); i < hang.get(hsum); i++) {
                LayoutParams lp = (LayoutParams) TextViewlist.get(i).getLayoutParams();
                lp.setMargins(l, t, r, b);
                TextViewlist.get(i).setLayoutParams(lp);
            }
        }
    }


    public void setHangColor(int hsum, int color) {
        //某组的从哪到哪，先看索引是不是0，是0前面没有东西，不是0的话前面肯定是hang-1
        if (hsum == 0) {
            for (int i = 0; i < hang.get(hsum); i++) {
                TextViewlist.get(i).setTextColor(color);
            }
        } else {
            for (int i = hang.get(hsum - 1); i < hang.get(hsum); i++) {
                TextViewlist.get(i).setTextColor(color);
            }
        }
    }

    /**
     * cellSum is a flat row-major index into TextViewlist, not a row number; with rows of 3 and 2
     * cells, the second row's first cell is 3.
     */
    public void setMargin(int cellSum, int l, int t, int r, int b) {
        LayoutParams lp = (LayoutParams) TextViewlist.get(cellSum).getLayoutParams();
        lp.setMargins(l, t, r, b);
        TextViewlist.get(cellSum).setLayoutParams(lp);
    }

    public void setHeight(int cellSum, int hight) {
        LayoutParams lp = (LayoutParams) TextViewlist.get(cellSum).getLayoutParams();
        lp.height = hight;
        TextViewlist.get(cellSum).setLayoutParams(lp);
    }


    public void setSize(int cellSum, int size) {
        TextViewlist.get(cellSum).setTextSize(size);
    }

}
