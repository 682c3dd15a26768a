/*
 * Lazily created singleton plus static game-service calls. The score and achievement methods
 * accept their arguments and give fixed results: unlock and increment report true.
 */
package com.lorvidor;

public class MelonGameCenterInterface
{
    static MelonGameCenterInterface    instance       = null;
    
    public static MelonGameCenterInterface getInstance()
    {
        // Once the instance is created it is cached, so later calls return the same object.
        if (instance != null)
            return instance;
        instance = new MelonGameCenterInterface();        
        return instance;
    }
    public static void showAchievements() {
        
    }
    
    public static void showLeaderboards(){
        
    }
    
    public static void updateLeaderboardsScore(String chanelID, int value){
        
    }
    
    public static Boolean unlockAchievements(String achID) {
        
        return true;
    }
    
    public static Boolean incrementAchievements(String achID, int value) {
        
        return true;
    }
    
}
