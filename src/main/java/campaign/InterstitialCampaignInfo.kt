/*
 * Marker interface for interstitial campaigns, adding nothing to CampaignInfo.
 */
package campaign

interface InterstitialCampaignInfo : CampaignInfo
