/*
 * Builds the community screen's row list by holding one object per section and, through relaod,
 * flattening them into itself so that the class of each element selects its row kind. The section
 * sublists override toArray to put a divider and a title in front of their entries, so addAll
 * inserts those header rows ahead of the entries. Types links each row class to a view type code,
 * a layout resource and a factory that inflates the layout into the matching holder. The adapter
 * uses getType and findByCode to go between items and codes.
 */
package com.tordeza.timeschool.activity.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose : 圈子列表item view
 */
public class CommunityMainRecyclerViewData extends ArrayList {

    /**
     * Section objects persist across relaod calls, since relaod only empties the flat list and
     * re-adds them. Filling a sublist has no effect on the rows until relaod runs.
     */
    private HeadPage mHeadPage = new HeadPage();

    private MySchool mMySchool = new MySchool();

    private MyFollowing mMyFollowing = new MyFollowing();

    private MyCommunityList mMyCommunityList = new MyCommunityList();

    private RecommendCommunityList mRecommendCommunityList = new RecommendCommunityList();

    public CommunityMainRecyclerViewData() {

    }

    public Types getType(int position) {
        return getType(get(position));
    }

    /**
     * Maps an item to its row kind by its runtime class; anything else, including null, gives nul
     * with code 0.
     */
    public Types getType(Object object) {
        if (object instanceof CommunityMainRecyclerViewData.HeadPage) {
            return Types.HeadPage;
        } else if (object instanceof CommunityMainRecyclerViewData.MySchool) {
            return Types.MySchool;
        } else if (object instanceof CommunityMainRecyclerViewData.MyFollowing) {
            return Types.MyFollowing;
        } else if (object instanceof CommunityMainRecyclerViewData.MyCommunity) {
            return Types.MyCommunity;
        } else if (object instanceof CommunityMainRecyclerViewData.RecommendCommunity) {
            return Types.RecommendCommunity;
        } else if (object instanceof CommunityMainRecyclerViewData.BlockTitle) {
            return Types.BlockTitle;
        } else if (object instanceof CommunityMainRecyclerViewData.Divide) {
            return Types.Divide;
        } else {
            return Types.nul;
        }
    }

    /**
     * Rebuilds the flat rows in a fixed order: a divider, the following entry, then the
     * my-community and recommended sections. super.clear is used so the sublists survive, because
     * the overridden clear would empty them. ArrayList.addAll reads its argument through toArray,
     * so each non-empty section adds its divider and title first. Example: 2 my communities and 1
     * recommendation give 2 + (2+2) + (1+2) = 9 rows. Empty sections are skipped and add no
     * header. HeadPage and MySchool are not added here.
     */
    public void relaod() {
        super.clear();
        add(new Divide());
        add(mMyFollowing);
        if (mMyCommunityList.size() > 0) {
            addAll(mMyCommunityList);
        }
        if (mRecommendCommunityList.size() > 0) {
            addAll(mRecommendCommunityList);
        }
    }

    /**
     * Clears both the flat rows and the two section sublists, unlike relaod. A relaod after this
     * yields only the divider and the following row.
     */
    @Override
    public void clear() {
        super.clear();
        getMyCommunityList().clear();
        getRecommendCommunityList().clear();
    }

    public static class BlockTitle {
        /**
         * Holds a string resource id, not text.
         */
        int title;

        public BlockTitle(int title) {
            this.title = title;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }

    /**
     * Carries no state; its class alone selects the divider row layout.
     */
    public static class Divide {

    }

    public static class DivideList extends ArrayList<Divide> {

    }

    /**
     * Kept as its own subclass so getType can tell recommended boards from MyCommunity ones,
     * though both are built from a BoardEntity.
     */
    public static class RecommendCommunity extends BoardEntity {
        public RecommendCommunity(BoardEntity mBlockEntity) {
            super(mBlockEntity);
        }
    }

    public static class RecommendCommunityList extends ArrayList<RecommendCommunity> {

        /**
         * The same title and divider instances are reused on every relaod.
         */
        private BlockTitle title = new BlockTitle(R.string.recommend_community);

        private Divide divide = new Divide();

        public BlockTitle getTitle() {
            return title;
        }

        public Divide getDivide() {
            return divide;
        }

        @Override
        public Object[] toArray() {
            Object[] mArray = new Object[this.size() + 2];
            mArray[0] = divide;
            mArray[1] = title;
            Object[] arrays = super.toArray();
            for (int i =0; i < arrays.length; i++) {
                mArray[i + 2] = arrays[i];
            }
            return mArray;
        }
    }

    public static class MyCommunity extends BoardEntity {
        public MyCommunity(BoardEntity mBlockEntity) {
            super(mBlockEntity);
        }
    }

    /**
     * Mirrors RecommendCommunityList with the my-community title, and its toArray prepends the
     * same divider-and-title pair.
     */
    public static class MyCommunityList extends ArrayList<MyCommunity> {

        private BlockTitle title = new BlockTitle(R.string.my_community);

        private Divide divide = new Divide();

        public BlockTitle getTitle() {
            return title;
        }

        public Divide getDivide() {
            return divide;
        }
        @Override
        public Object[] toArray() {
            Object[] mArray = new Object[this.size() + 2];
            mArray[0] = divide;
            mArray[1] = title;
            Object[] arrays = super.toArray();
            for (int i =0; i < arrays.length; i++) {
                mArray[i + 2] = arrays[i];
            }
            return mArray;
        }
    }

    /**
     * text defaults to a string resource id. icon has no setter here and stays 0 unless the field
     * is set directly from within the package.
     */
    public static class MyFollowing {
        BoardListEntity boardListEntity;
        int icon;
        int text = R.string.timeline_text;

        public MyFollowing() {
        }

        public BoardListEntity getBoardListEntity() {
            return boardListEntity;
        }

        public void setBoardListEntity(BoardListEntity boardListEntity) {
            this.boardListEntity = boardListEntity;
        }

        public int getIcon() {
            return icon;
        }

        public int getText() {
            return text;
        }
    }

    /**
     * Same shape as MyFollowing, but with the my-school string.
     */
    public static class MySchool {
        BoardListEntity boardListEntity;
        int icon;
        int text = R.string.my_school;

        public MySchool() {
        }

        public BoardListEntity getBoardListEntity() {
            return boardListEntity;
        }

        public void setBoardListEntity(BoardListEntity boardListEntity) {
            this.boardListEntity = boardListEntity;
        }

        public int getIcon() {
            return icon;
        }

        public int getText() {
            return text;
        }
    }

    /**
     * pages stays null until setPages is called; the adapter's setHeadPageData is the caller in
     * the code shown.
     */
    public static class HeadPage {

        List<AppModelRecommendEntity> pages;

        public List<AppModelRecommendEntity> getPages() {
            return pages;
        }

        public void setPages(List<AppModelRecommendEntity> pages) {
            this.pages = pages;
        }
    }

    /**
     * Factory each Types constant uses to build its holder. It receives the constant itself so it
     * can read that constant's layout.
     */
    private interface CreateInstance {
        CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types);
    }

    public enum Types {
        /**
         * nul stands for unknown items and codes, with code 0, layout 0 and no factory.
         */
        nul(0, 0, null),

        /**
         * Each factory inflates its constant's layout with a null parent and wraps the result in
         * the holder class of the same name.
         */
        HeadPage(1, R.layout.view_community_headpage, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.HeadPage viewHolder = new CommunityMainRecyclerViewHolder.HeadPage(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        MySchool(2, R.layout.view_community_myschool, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.MySchool viewHolder = new CommunityMainRecyclerViewHolder.MySchool(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        MyFollowing(3, R.layout.view_community_follwing, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.MyFollowing viewHolder = new CommunityMainRecyclerViewHolder.MyFollowing(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        MyCommunity(4, R.layout.view_community_my, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.MyCommunity viewHolder = new CommunityMainRecyclerViewHolder.MyCommunity(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        RecommendCommunity(5, R.layout.view_community_recommend, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.RecommendCommunity viewHolder = new CommunityMainRecyclerViewHolder.RecommendCommunity(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        BlockTitle(6, R.layout.view_community_block_title, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.BlockTitle viewHolder = new CommunityMainRecyclerViewHolder.BlockTitle(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        }),

        Divide(7, R.layout.view_list_divide, new CreateInstance() {

            @Override
            public CommunityMainRecyclerViewHolder.Base getInstance(Context context, Types types) {
                CommunityMainRecyclerViewHolder.Divide viewHolder = new CommunityMainRecyclerViewHolder.Divide(
                        LayoutInflater.from(context).inflate(types.getLayout(), null)
                );
                return viewHolder;
            }
        });

        /**
         * code is what getItemViewType returns. It must be unique per constant, because findByCode
         * returns the first match.
         */
        int code;
        int layout;
        CreateInstance createInstance;

        Types(int code, int layout, CreateInstance createInstance) {
            this.code = code;
            this.layout = layout;
            this.createInstance = createInstance;
        }

        /**
         * Linear search over all constants; a code with no match gives nul.
         */
        static Types findByCode(int code) {
            for (Types type : Types.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return Types.nul;
        }

        public int getCode() {
            return code;
        }

        public int getLayout() {
            return layout;
        }

        public CommunityMainRecyclerViewHolder.Base getViewHolder(Context context) {
            // Types.this passes the constant itself, letting the shared factory interface read
            // this constant's layout.
            return createInstance.getInstance(context, Types.this);
        }
    }

    /**
     * Setters replace a section object outright, and the flat list keeps the old objects or their
     * entries until relaod runs.
     */
    public HeadPage getHeadPage() {
        return mHeadPage;
    }

    public void setHeadPage(HeadPage mHeadPage) {
        this.mHeadPage = mHeadPage;
    }

    public MySchool getMySchool() {
        return mMySchool;
    }

    public void setMySchool(MySchool mMySchool) {
        this.mMySchool = mMySchool;
    }

    public MyFollowing getMyFollowing() {
        return mMyFollowing;
    }

    public void setMyFollowing(MyFollowing mMyFollowing) {
        this.mMyFollowing = mMyFollowing;
    }

    public MyCommunityList getMyCommunityList() {
        return mMyCommunityList;
    }

    public void setMyCommunityList(MyCommunityList mMyCommunityList) {
        this.mMyCommunityList = mMyCommunityList;
    }

    public RecommendCommunityList getRecommendCommunityList() {
        return mRecommendCommunityList;
    }

    public void setRecommendCommunityList(RecommendCommunityList mRecommendCommunityList) {
        this.mRecommendCommunityList = mRecommendCommunityList;
    }
}
