package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.customview.CustomLoadingView;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

/**
 * 자식 Adapter의 제네럴화를 위한 기본 Adapter
 */
public abstract class BaseItemAdapter2 extends BaseListAdapter {

    private LayoutInflater inflater = null;
    // mItemLayoutId(ListView에 Items에 대응하는 Layout Id)
    private int layoutResId;
    /**
     * context is read by GradeImageGetter2 and by row inflation, so setContext must run before any
     * row or grade image is needed.
     */
    Context context = null;
    // mClickListener(ListView Items Click Listenser)
    private View.OnClickListener clickListener = null;
    // mCategoryProgressBar(Loading 시 ProgessBar 표시용)
    CustomLoadingView loadingView = null;
    // mListItem(Ganre Menu Item List)
    private ArrayList items = null;
    // mCategoryId(해당 Category 값)
    private int categoryIndex = -1;
    // nGradeImageResId_Tservice(Grade Image
    int gradeIconResId = -1;
    // nGradeImageResId_SelectItem(Grade Image
    private int selectedIconResId = -1;
    // nGradeImageResId_DefaultItem(Grade Image
    private int defaultIconResId = -1;
    // objGradeImageGetter(Grade Image Getter)
    Html.ImageGetter imageGetter = new GradeImageGetter2(this);

    /**
     * -
     * [Method]        : private void bindClickListeners()
     * [Description]   : 각각의 버튼에 Click Listener 설정
     * [Argument]      : viewHolder
     * [ReturnValue]   : void
     */
    private void bindClickListeners(BaseItemViewHolder viewHolder) {
        LOG.verbose(">> setListener()");

        // The whole row and its detail view share one listener. bindTags puts the same keyed tags
        // on both, so either click carries the row's position, category and item.
        UiUtils.setClickListener(viewHolder.itemView, clickListener);
        UiUtils.setClickListener(viewHolder.detailView, clickListener);
    }

    /**
     * -
     * [Method]        : private void applyGapPadding()
     * [Description]   : ListItem에 좌,우 Padding 설정함.
     * [Argument]      : viewHolder, position
     * [ReturnValue]   : void
     */
    private void applyGapPadding(BaseItemViewHolder viewHolder, int position) {
        LOG.verbose(">> setGapView()");

        if (viewHolder.itemView != null) {
            int leftPadding = 0;
            int rightPadding = 0;

            // Recycled rows are re-padded on every bind. The first row gets a 15 px left gap, the
            // last a right gap, and every other row is reset to zero. With a single row only the
            // left gap applies.
            if (position == 0) {
                // Left Gap
                leftPadding = 15;
                rightPadding = 0;
            } else if (position == (getCount() - 1)) {
                // Right Gap

                int widthOfItme = viewHolder.itemView.getWidth();
                // Before layout the width is 0, so the last row gets no right gap on its first
                // bind. A 600 px wide row gets 100 px.
                if (widthOfItme > 0) {
                    rightPadding = (widthOfItme / 6);
                } else {
                    rightPadding = 0;
                }
                leftPadding = 0;
            }
            viewHolder.itemView.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    /**
     * Builds the holder for a row that has none cached; getView stores it on the view with the
     * item's type as tag key.
     */
    protected abstract BaseItemViewHolder createViewHolder(View vConvertView);

    /**
     * -
     * [Method]        : private void bindTags()
     * [Description]   : 해당 아이템의 Tag를 설정 (구매 Intent에 필요함)
     * [Argument]      : viewHolder, nPosition, oMenuItem
     * [ReturnValue]   : void
     */
    private void bindTags(BaseItemViewHolder viewHolder, int position, MenuItem menuItem) {
        LOG.verbose(">> setTag()");

        // A failure while tagging is only logged, so the row still shows but its clicks carry no
        // row data.
        try {
            if (viewHolder.itemView != null) {
                viewHolder.itemView.setTag(-1, position);
                viewHolder.itemView.setTag(-2, categoryIndex);
                viewHolder.itemView.setTag(-3, menuItem);
            }

            viewHolder.detailView.setTag(-1, position);
            viewHolder.detailView.setTag(-2, categoryIndex);
            viewHolder.detailView.setTag(-3, menuItem);
        } catch (Exception ex) {
            LOG.warning(ex.getMessage());
        }
    }

    /**
     * -
     * [Method]        : private void bindContents()
     * [Description]   : ListItem의 각 View에 데이터 설정
     * [Argument]      : viewHolder, menuItem, data상품정보
     * [ReturnValue]   : void
     */
    private void bindContents(BaseItemViewHolder viewHolder, MenuItem menuItem, EBookComicProduct data) {
        LOG.verbose(">> setContentsData()");

        // The MenuItem's title is overwritten with the product id on every bind, before bindTags
        // stores that same MenuItem on the views.
        menuItem.setTitle(data.getProductId());
        String title = data.getTitle();

        if (viewHolder.titleView != null) {
            setTextViewWidth(viewHolder.titleView.getTextViewWidth());
            viewHolder.titleView.setTagToView(getTextViewTag());

            if (AppHelper.isAdultProduct2(data.getGrade())) {
                viewHolder.titleView.setTextWidth19Grade(title);
            } else {
                viewHolder.titleView.setText(title);
            }
        }

        int nPurchaseCnt = data.getPurchaseCount();
        UiUtils.setTextWithSelection(viewHolder.purchaseCountView, "" + FormatUtils.formatThousands(Integer.toString(nPurchaseCnt))); // 구매수,
        // 포인트

        int nLinePointItem_Cash = data.getTstorePrice();
        UiUtils.setTextWithSelection(viewHolder.priceView, FormatUtils.formatThousands(Integer.toString(nLinePointItem_Cash)) + "원"); // 정액권
        // 바로구매

        int nLinePointItem_Point = data.getTfreemiumPrice();
        UiUtils.setTextWithSelection(viewHolder.pointView, FormatUtils.formatThousands(Integer.toString(nLinePointItem_Point)) + "P"); // 정액권 포인트

        // Null is passed explicitly so a recycled row does not keep the previous item's thumbnail.
        Drawable objThumbImage = menuItem.getIcon();
        if (objThumbImage != null) {
            viewHolder.thumbnailView.setThumbnailDrawable(objThumbImage);
        } else {
            viewHolder.thumbnailView.setThumbnailDrawable(null);
        }

        // The badge is hidden as well as shown because rows are recycled.
        if (data.isNew()) {
            UiUtils.setVisibilityIfChanged(viewHolder.newBadgeView, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.newBadgeView, View.GONE);
        }

        // Thumbnail grade image
        if (AppHelper.isRestrictedProduct(menuItem.getCode(), data)) {
            UiUtils.setBackgroundResource(viewHolder.gradeIconView, selectedIconResId);
        } else {
            UiUtils.setBackgroundResource(viewHolder.gradeIconView, defaultIconResId);
        }

    }

    /**
     * -
     * [Method]        : private void bindRating()
     * [Description]   : 별점 설정
     * [Argument]      : viewHolder, nRating (별 1개 당 1.0, 별 절반 값은 0.5)
     * [ReturnValue]   : void
     */
    private void bindRating(BaseItemViewHolder viewHolder, Float rating) {
        LOG.verbose(">> setStatRing()");
        if (viewHolder != null && viewHolder.ratingBar != null) {
            viewHolder.ratingBar.setRating(rating);
        }
    }

    /**
     * _
     * [Method]        : public void setContext()
     * [Description]   : Context 설정
     * [Argument]      : context
     * [ReturnValue]   : void
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * -
     * [Method]        : public void setGradeIconResId()
     * [Description]   : "grade" 이미지로 사용할 등급 이미지 Id 설정
     * [Argument]      : nGradeImageResId_Tservice
     * [ReturnValue]   : void
     */
    public void setGradeIconResId(int nGradeImageResId_Tservice) {
        this.gradeIconResId = nGradeImageResId_Tservice;
    }

    /**
     * -
     * [Method]        : public void setSelectedIconResId()
     * [Description]   : 선택 아이템의 등급 아이콘 이미지 Id 설정
     * [Argument]      : nGradeImageResId_SelectItem
     * [ReturnValue]   : void
     */
    public void setSelectedIconResId(int nGradeImageResId_SelectItem) {
        this.selectedIconResId = nGradeImageResId_SelectItem;
    }

    /**
     * _
     * [Method]        : public void setDefaultIconResId()
     * [Description]   : 기본 아이템의 등급 아이콘 이미지 Id 설정
     * [Argument]      : nGradeImageResId_DefaultItem
     * [ReturnValue]   : void
     */
    public void setDefaultIconResId(int nGradeImageResId_DefaultItem) {
        this.defaultIconResId = nGradeImageResId_DefaultItem;
    }

    /**
     * _
     * [Method]        : public void setClickListener()
     * [Description]   : Click Listener 설정(버튼별로 별도 갖고 있기 때문에 구체적인 구현은 하지 않음)
     * [Argument]      : clickListener
     * [ReturnValue]   : void
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * _
     * [Method]        : public void setLoadingView()
     * [Description]   : Loading시 보여줄 Loading 화면 설정
     * [Argument]      : loadingProgress
     * [ReturnValue]   : void
     */
    @Override
    public void setProgressBar(View loadingProgress) {
        this.loadingView = (CustomLoadingView) loadingProgress;
    }

    /**
     * _
     * [Method]        : public void setListItem()
     * [Description]   : List Item 설정
     * [Argument]      : oListItem - 아이템 리스트 데이터
     * [ReturnValue]   : void
     */
    @Override
    public void setItems(ArrayList oListItem) {
        this.items = oListItem;
    }

    /**
     * _
     * [Method]        : public void setCategoryId()
     * [Description]   : Category ID 설정
     * [Argument]      : nCategoryId
     * [ReturnValue]   : void
     */
    @Override
    public void setGroupId(int nCategoryId) {
        this.categoryIndex = nCategoryId;
    }

    /**
     * _
     * [Method]        : public void setLayoutId()
     * [Description]   : Item Layout 선택하기 위한 변수
     * [Argument]      : nItemLayoutId
     * [ReturnValue]   : void
     */
    @Override
    public void setLayoutId(int nItemLayoutId) {
        this.layoutResId = nItemLayoutId;
    }

    /**
     * -
     * [Method]        : public int getCount()
     * [Description]   : Items Count
     * [Argument]      : 없음
     * [ReturnValue]   : nCount - List Items Count
     */
    @Override
    public int getCount() {
        // setItems must run before the list is attached; with no list this throws
        // NullPointerException.
        return items.size();
    }

    /**
     * -
     * [Method]        : public Object getItem()
     * [Description]   : Item 반환
     * [Argument]      : nPosition
     * [ReturnValue]   : Object
     */
    @Override
    public Object getItem(int nPosition) {
        return items.get(nPosition);
    }

    /**
     * -
     * [Method]        : public long getItemId()
     * [Description]   : 어댑터에서 아이템 ID 반환
     * [Argument]      : int nPosition
     * [ReturnValue]   : long -어댑터 아이템 ID 반환
     */
    @Override
    public long getItemId(int nPosition) {
        return 0;
    }

    /**
     * -
     * [Method]        : public View getView()
     * [Description]   : Item의 View Holder가 없을 시 생성 후 Item View 반환
     * [Argument]      : int nPosition, View vConvertView, ViewGroup parent
     * [ReturnValue]   : View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LOG.verbose(">> getView()");
        LOG.info("++ position : " + position);

        View view = convertView;

        MenuItem menuItem = (MenuItem) getItem(position);
        // When the item or its payload is missing, convertView is handed back unbound and may be
        // null. The payload must be an EBookComicProduct or the cast throws.
        if (menuItem == null) {
            return view;
        }

        EBookComicProduct product = (EBookComicProduct) menuItem.getPayload();
        if (product == null) {
            return view;
        }

        BaseItemViewHolder holder;

        if (view == null) {
            // inflater is never assigned in this class, so new rows always come from View.inflate
            // with the context set through setContext.
            if (inflater == null) {
                view = View.inflate(context, layoutResId, null);
            } else {
                view = inflater.inflate(layoutResId, null);
            }
        }

        // A new holder is built and cached under the item's type unless the view already has a tag
        // under key 0.
        if (view != null && view.getTag(0) != null) {
            holder = (BaseItemViewHolder) view.getTag(menuItem.getType());
        } else {
            holder = createViewHolder(view);
            if (view != null) {
                view.setTag(menuItem.getType(), holder);
            }
        }

        // Every field is rebound because convertView may still show another row's data.
        applyGapPadding(holder, position);
        bindClickListeners(holder);
        bindContents(holder, menuItem, product);
        bindTags(holder, position, menuItem);
        bindRating(holder, Float.valueOf(product.getRate()));

        return view;
    }

    /**
     * _
     * [Method]        : public void setLoadingProgress()
     * [Description]   : Loading 여부 설정
     * [Argument]      : action 로딩 표시 모드
     * [ReturnValue]   : void
     */
    @Override
    public void doCategoryProgressBar(final int action) {
        if (loadingView == null) {
            LOG.warning("-- m_vCategoryProgressBar is null");
        } else {
            // The action runs on the loading view's thread after 100 ms, in the order the calls
            // were posted. Without a loading view the request is only logged.
            loadingView.postDelayed(new LoadingProgressTask(this, action), 100);
        }
    }
}
