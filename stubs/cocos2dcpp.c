/* Stand-in for the game's native library cocos2dcpp: empty, so that System.loadLibrary finds it. */
