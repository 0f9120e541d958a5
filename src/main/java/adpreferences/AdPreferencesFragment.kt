package adpreferences

import androidx.fragment.app.Fragment

/**
 * The ad preferences screen of another build; [navigation2.Router] names it only to pick its
 * slide-in animation, and no navigator opens it (the ad preferences open as MelraNoFragment).
 */
internal abstract class AdPreferencesFragment : Fragment()
