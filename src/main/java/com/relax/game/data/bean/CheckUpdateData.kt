package com.relax.game.data.bean

/** Reply body parsed by the game's net callbacks (Gson); its readers take it whole. */
class CheckUpdateData
