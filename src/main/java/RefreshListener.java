/**
 * Forwards each of its three UpdateListener callbacks to one audio player, marking it as needing a
 * fill. The static handlers beside it pop a string from the script object stack to set a
 * component's name or script arguments, do nothing, return a fixed list of action kinds, or
 * rebuild the tracked player list from a bit-packed packet. That rebuild queues removals and
 * records which players need further updates.
 */
class RefreshListener
  implements UpdateListener
{
  AudioPlayer audioPlayer;
  
  @Override
  public void onTick(int paramInt)
  {
    audioPlayer.setNeedsFill(true, 1153652974);
  }
  
  @Override
  public void onReset()
  {
    audioPlayer.setNeedsFill(true, 1153652974);
  }
  
  @Override
  public void onUpdate()
  {
    audioPlayer.setNeedsFill(true, 1153652974);
  }
  
  RefreshListener(AudioPlayer paramAudioPlayer)
  {
    audioPlayer = paramAudioPlayer;
  }
  
  static final void scriptSetPlayerName(ComponentRef paramComponentRef, Panel paramPanel, ScriptContext paramScriptContext, int paramInt)
  {
    // Pops the name; the component is flagged only when the name actually changes.
    String str = (String)paramScriptContext.objectStack[(paramScriptContext.objectStackSize -= 1803340247) * -443336217];
    if (!str.equals(paramComponentRef.name))
    {
      paramComponentRef.name = str;
      LoaderUtils.markComponentFlag(paramComponentRef, -1397053620);
    }
    // The panel is refreshed only when parentId times its constant is -1 and the panel flag is
    // false, even if the name was unchanged.
    if ((paramComponentRef.parentId * 559557539 == -1) && (!paramPanel.flag)) {
      LocationDescriptor.refreshPanel(-1206620715 * paramComponentRef.id, (short)-916);
    }
  }
  
  /**
   * Takes nothing from the stack and leaves the context as it is.
   */
  static final void noOp(ScriptContext paramScriptContext, byte paramByte) {}
  
  static ActionKind[] getSkillTypes(int paramInt)
  {
    // A new array is built on each call, in this fixed order.
    return new ActionKind[] { ActionKind.action101, ActionKind.action107, ActionKind.action105, ActionKind.action110, ActionKind.action114, ActionKind.action113, ActionKind.action106, ActionKind.action111, ActionKind.action109, ActionKind.action100, ActionKind.action104, ActionKind.action108, ActionKind.action103, ActionKind.action112, ActionKind.action102 };
  }
  
  static final void syncPlayers(byte paramByte)
  {
    PacketBuffer packet = client.connection.inBuffer;
    packet.startBitAccess(43504270);
    // The 8-bit count is how many tracked players are described next; those at positions count and
    // above are queued for removal, e.g. 5 tracked with count 3 queues positions 3 and 4.
    int count = packet.readBits(8, -731844779);
    if (count < 454145475 * client.entityIndexCount) {
      for (int i = count; i < client.entityIndexCount * 454145475; i++) {
        client.removalIds[(client.removalCount += 69598149) * 596232973 - 1] = client.playerIndices[i];
      }
    }
    // A count above the tracked number throws; the removal loop does not run in that case, so
    // nothing is queued first.
    if (count > client.entityIndexCount * 454145475) {
      throw new RuntimeException();
    }
    // The list is rebuilt in place: each kept index goes at the current end, which never passes i,
    // so playerIndices[i] is read before its slot can be overwritten.
    client.entityIndexCount = 0;
    for (int i = 0; i < count; i++)
    {
      int index = client.playerIndices[i];
      Npc player = (Npc)((ObjectNode)client.playerTable.get(index)).value;
      // A 0 bit keeps the player with no movement and no further update.
      if (0 == packet.readBits(1, -421832825))
      {
        client.playerIndices[(client.entityIndexCount -= 31923477) * 454145475 - 1] = index;
        player.lastUpdateCycle = -2003120103 * client.updateCycle2;
      }
      else
      {
        // two-bit update type
        int updateType = packet.readBits(2, -1248448511);
        // Type 0 keeps the player and marks it for a further update without moving it.
        if (updateType == 0)
        {
          client.playerIndices[(client.entityIndexCount -= 31923477) * 454145475 - 1] = index;
          player.lastUpdateCycle = client.updateCycle2 * -2003120103;
          client.updatedPlayers[(client.updatedPlayerCount += 1616188667) * 2031736371 - 1] = index;
        }
        else if (updateType == 1)
        {
          client.playerIndices[(client.entityIndexCount -= 31923477) * 454145475 - 1] = index;
          player.lastUpdateCycle = client.updateCycle2 * -2003120103;
          // Type 1 reads one 3-bit direction for a normal-speed waypoint, then a bit choosing
          // whether to mark a further update.
          player.pushWaypoint((ScaleMode)EnumLookup.forId(RasterUtil2.getAllBuildModes(-2031772209), packet.readBits(3, 814993250), -238209693), MoveMode.NORMAL.id, -858893032);
          if (packet.readBits(1, 1198513067) == 1) {
            client.updatedPlayers[(client.updatedPlayerCount += 1616188667) * 2031736371 - 1] = index;
          }
        }
        else if (2 == updateType)
        {
          client.playerIndices[(client.entityIndexCount -= 31923477) * 454145475 - 1] = index;
          player.lastUpdateCycle = -2003120103 * client.updateCycle2;
          // A set bit gives two fast waypoints, each with its own 3-bit direction, else one slow
          // waypoint; an update bit follows either way.
          if (packet.readBits(1, 1980964218) == 1)
          {
            player.pushWaypoint((ScaleMode)EnumLookup.forId(RasterUtil2.getAllBuildModes(1903562891), packet.readBits(3, -506567924), 641839348), MoveMode.FAST.id, -858893032);
            player.pushWaypoint((ScaleMode)EnumLookup.forId(RasterUtil2.getAllBuildModes(-1050185739), packet.readBits(3, -854268192), -683021488), MoveMode.FAST.id, -858893032);
          }
          else
          {
            player.pushWaypoint((ScaleMode)EnumLookup.forId(RasterUtil2.getAllBuildModes(-1143998935), packet.readBits(3, -1271013155), -423965721), MoveMode.SLOW.id, -858893032);
          }
          if (packet.readBits(1, 1873700245) == 1) {
            client.updatedPlayers[(client.updatedPlayerCount += 1616188667) * 2031736371 - 1] = index;
          }
        }
        else if (3 == updateType)
        {
          // Type 3 queues removal and does not re-add the index, so the player drops out of the
          // rebuilt list.
          client.removalIds[(client.removalCount += 69598149) * 596232973 - 1] = index;
        }
      }
    }
  }
  
  static final void scriptSetText(ComponentRef paramComponentRef, Panel paramPanel, ScriptContext paramScriptContext, int paramInt)
  {
    String str = (String)paramScriptContext.objectStack[(paramScriptContext.objectStackSize -= 1803340247) * -443336217];
    // When popIntArray returns non-null, the string's last character is removed before the
    // arguments are built.
    if (LoadingScreen.popIntArray(str, paramScriptContext, -1937436990) != null) {
      str = str.substring(0, str.length() - 1);
    }
    paramComponentRef.scriptArgs = ClientSetupUtil.buildScriptArguments(str, paramScriptContext, (byte)4);
    paramComponentRef.hasScripts = true;
  }
}
