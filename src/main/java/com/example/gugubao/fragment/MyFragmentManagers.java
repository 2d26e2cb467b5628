package com.example.gugubao.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one fragment per bottom-tab position and keeps it in a static map, so the same
 * instance is reused across switches; MainActivity empties the map when it is destroyed.
 */
public class MyFragmentManagers {
    public static Map<Integer,Fragment> fragmentMap=new HashMap<>();
    private static MyFragmentManagers fragmentManager;
    private MyFragmentManagers(){};
    public synchronized static MyFragmentManagers getInstance(){
        if (fragmentManager==null){
            fragmentManager=new MyFragmentManagers();
        }
        return fragmentManager;
    }

    /**
     * Positions 0 to 4 only; any other position stores and returns null.
     */
    public Fragment getFragment(int positon){
        Fragment currentFragment=fragmentMap.get(positon);
        if (currentFragment==null){
            switch (positon){
                case 0:
                    currentFragment=new MainFragment();
                    break;
                case 1:
                    currentFragment=new TypeFragment();
                    break;
                case 2:
                    currentFragment=new GuFragment();
                    break;
                case 3:
                    currentFragment=new ShoppingCarFragment();
                    break;
                case 4:
                    currentFragment=new MineFragment();
                    break;
            }
            fragmentMap.put(positon,currentFragment);
        }
        return currentFragment;
    }
}
