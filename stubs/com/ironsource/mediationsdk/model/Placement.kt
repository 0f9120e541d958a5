package com.ironsource.mediationsdk.model

/** Stand-in for ironSource's placement with its reward. */
class Placement(val placementId: Int, val placementName: String, val rewardName: String, val rewardAmount: Int)
