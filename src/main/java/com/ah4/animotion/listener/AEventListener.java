package com.ah4.animotion.listener;

import org.bukkit.event.Listener;

public class AEventListener implements Listener {

}
