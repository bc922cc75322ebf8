/*
 * Animates a card's content open or closed by moving its bottom margin between minus its height
 * and 0 inside a LinearLayout parent. The constructor fixes the height and the starting margin.
 * For an expand it also finds the enclosing ListView, so applyProgress can scroll the card's row
 * toward the top as the animation runs. A finished collapse hides the view.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.common.trace.LOG;

public class ExpandCollapseAnimation extends Animation {
  private View                      view;
  private int                       endHeight;
  private LinearLayout.LayoutParams layoutParams;
  private int                       animationType;
  private ListView                  listView           = null;
  private float                     initialTop         = 0;

  private View                      positionView       = null;
  private int                       listPosition;

  private float                     lastTime           = 0.0f;

  /**
   * A defaultHeight of -1 uses the view's measured height, so the view must already be measured;
   * the layout params must be LinearLayout.LayoutParams or the cast fails.
   */
  public ExpandCollapseAnimation( View view, int animationType, int selectedCardPosition, int defaultHeight ) {
    this.view = view;

    layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

    if ( -1 == defaultHeight ) {
      endHeight = this.view.getMeasuredHeight();
    } else {
      endHeight = defaultHeight;
    }

    layoutParams.height = endHeight;
    view.setLayoutParams( layoutParams );
    this.animationType = animationType;

    LOG.debug( "ExpandCollapseAnimation: mEndHeight->" + endHeight );

    // Type 0 (expand) starts fully hidden, e.g. height 300 gives bottomMargin -300; other types
    // start fully shown at 0.
    if ( animationType == 0 ) {
      layoutParams.bottomMargin = -endHeight;
      LOG.debug( "ExpandCollapseAnimation: EXPAND mLayoutParams.bottomMargin->" + layoutParams.bottomMargin );
    } else {
      layoutParams.bottomMargin = 0;
      LOG.debug( "ExpandCollapseAnimation: COLLAPSE mLayoutParams.bottomMargin->" + layoutParams.bottomMargin );
    }

    prepareListPosition( view, animationType, selectedCardPosition );
    view.setVisibility( View.VISIBLE );
  }

  // On expand, remembers the list row of the card and its current top so it can be scrolled up during the animation.
  private void prepareListPosition( View vview, int nType, int selectedCardPosition ) {
    listPosition = -1;
    initialTop = 0;

    if ( nType == 0 ) {
      try {
        // Expects the ListView as the card's grandparent; a null or non-View parent throws and is
        // caught, leaving listView null so no scrolling happens.
        View parent = (View) vview.getParent().getParent();

        if ( parent instanceof ListView ) {
          listView = (ListView) parent;
          listPosition = listView.getHeaderViewsCount() + selectedCardPosition;
          // Converts the adapter row to a child index; getChildAt gives null when the row is
          // off-screen, which leaves initialTop at 0.
          positionView = listView.getChildAt( listPosition - listView.getFirstVisiblePosition() );

          if ( null != positionView ) {
            initialTop = positionView.getTop();
          }

        }
      } catch ( Exception e ) {
        e.printStackTrace();
      }
    }
  }

  public void applyProgress( float progress ) {
    if ( progress < 1.0f ) {
      if ( animationType == 0 ) {
        // With height 300 and progress 0.5 the margin is -300 + 150 = -150, so half the content
        // shows.
        layoutParams.bottomMargin = -endHeight + (int) ( endHeight * progress );
        LOG.debug( "EXPAND: bottom->" + layoutParams.bottomMargin );
        if ( !( null == listView ) ) {
          float top;

          if ( initialTop > 0 ) {
            // move the card row toward the top of the list as the animation progresses
            top = initialTop - (int) ( initialTop * progress );
            // E.g. initialTop 200 at progress 0.5 gives top 100; past 0.98 the row is pinned to 0
            // so it lands exactly at the top.
            if ( 0 > top || 0.98f < progress ) {
              top = 0;
            }
            listView.setSelectionFromTop( listPosition, (int) top );
          } else {
            listView.setSelectionFromTop( listPosition, 0 );
          }
        }
      } else {
        layoutParams.bottomMargin = -(int) ( endHeight * progress );
        LOG.debug( "COLLAPSE: bottom->" + layoutParams.bottomMargin );
      }
      view.requestLayout();
    } else {
      if ( animationType == 0 ) {
        layoutParams.bottomMargin = 0;
        LOG.debug( "EXPAND: bottom->" + layoutParams.bottomMargin );
      } else {
        layoutParams.bottomMargin = -endHeight;
        LOG.debug( "COLLAPSE: bottom->" + layoutParams.bottomMargin );
        view.setVisibility( View.GONE );
      }
      view.requestLayout();
    }
  }

  @Override
  protected void applyTransformation( float interpolatedTime, Transformation trans ) {
    super.applyTransformation( interpolatedTime, trans );

    boolean mExecute = false;
    // Frames with an unchanged time are skipped; lastTime starts at 0, so the first frame at 0 is
    // skipped as well, matching the state the constructor already set.
    mExecute = Float.compare( lastTime, interpolatedTime ) != 0;
    if ( mExecute ) {
      lastTime = interpolatedTime;
      applyProgress( interpolatedTime );
    }
  }
}
