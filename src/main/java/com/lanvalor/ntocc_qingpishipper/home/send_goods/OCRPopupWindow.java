/*
 * Shows a popup with three tappable texts and turns a tap into a callback: the first reports "0",
 * the second "1", the third reports nothing, and each one closes the popup.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import android.app.Activity;
import android.view.View;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;

public class OCRPopupWindow extends BasePopupWindow
{

    public OCRPopupWindow( Activity context )
    {
        super( context );
        setAnimationStyle( R.style.AnimTop );
        // view is read right after super(context), so the base constructor must already have
        // filled it.
        View text1 = view.findViewById( R.id.tv_text1 );
        View text2 = view.findViewById( R.id.tv_text2 );
        View text3 = view.findViewById( R.id.tv_text3 );

        text1.setOnClickListener( this );
        text2.setOnClickListener( this );
        text3.setOnClickListener( this );
    }

    @Override
    public int getViewId()
    {
        return R.layout.popup_ocr;
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.tv_text1:
                if ( null != mClickListener )
                {
                    mClickListener.onClickListener( "0" );
                }
                dismiss();
                break;
            case R.id.tv_text2:
                if ( null != mClickListener )
                {
                    mClickListener.onClickListener( "1" );
                }
                // falls through to dismiss
            case R.id.tv_text3:
                // Reached by tv_text3, which closes without notifying, and by tv_text2 after its
                // callback.
                dismiss();
                break;
            default:
                break;
        }
    }


}
