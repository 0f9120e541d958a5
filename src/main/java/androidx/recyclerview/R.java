package androidx.recyclerview;

public final class R {
    
    private R() {
    }
    
    public static final class attr {
        
        public static int fastScrollEnabled = 2130969111;
        
        public static int fastScrollHorizontalThumbDrawable = 2130969112;
        
        public static int fastScrollHorizontalTrackDrawable = 2130969113;
        
        public static int fastScrollVerticalThumbDrawable = 2130969114;
        
        public static int fastScrollVerticalTrackDrawable = 2130969115;
        
        public static int layoutManager = 2130969279;
        
        public static int recyclerViewStyle = 2130969616;
        
        public static int reverseLayout = 2130969624;
        
        public static int spanCount = 2130969725;
        
        public static int stackFromEnd = 2130969740;
        
        private attr() {
        }
    }
    
    public static final class dimen {
        
        public static int fastscroll_default_thickness = 2131165492;
        
        public static int fastscroll_margin = 2131165493;
        
        public static int fastscroll_minimum_range = 2131165494;
        
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165544;
        
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165545;
        
        public static int item_touch_helper_swipe_escape_velocity = 2131165546;
        
        private dimen() {
        }
    }
    
    public static final class id {
        
        public static int item_touch_helper_previous_elevation = 2131362341;
        
        private id() {
        }
    }
    
    public static final class styleable {
        
        public static int RecyclerView_android_clipToPadding = 1;
        
        public static int RecyclerView_android_descendantFocusability = 2;
        
        public static int RecyclerView_android_orientation = 0;
        
        public static int RecyclerView_fastScrollEnabled = 3;
        
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        
        public static int RecyclerView_layoutManager = 8;
        
        public static int RecyclerView_reverseLayout = 9;
        
        public static int RecyclerView_spanCount = 10;
        
        public static int RecyclerView_stackFromEnd = 11;
        
        public static int[] RecyclerView;
        
        static {
            int[] attrs = new int[12];
            attrs[0] = 16842948;
            attrs[1] = 16842987;
            attrs[2] = 16842993;
            attrs[3] = 2130969111;
            attrs[4] = 2130969112;
            attrs[5] = 2130969113;
            attrs[6] = 2130969114;
            attrs[7] = 2130969115;
            attrs[8] = 2130969279;
            attrs[9] = 2130969624;
            attrs[10] = 2130969725;
            attrs[11] = 2130969740;
            RecyclerView = attrs;
        }
        
        private styleable() {
        }
    }
}
