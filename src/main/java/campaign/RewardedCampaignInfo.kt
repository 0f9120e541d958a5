/*
 * Marker interface for rewarded campaigns, adding no members to CampaignInfo.
 */
package campaign

interface RewardedCampaignInfo : CampaignInfo
