/**
 * Static script handlers that read or set client flags, settings and component state through a
 * ScriptContext's int stack, and one that centres an entity for screen placement. The constructor
 * throws, so the class is never instantiated.
 */
public class ScriptFlagOps {
   public static final int FLAG_SET = 1;
   public static final int MAX_CODE = 775;

   static final void applyPendingMove(ComponentRef component, Panel panel, ScriptContext context, byte check) {
      boolean pending;
      // A popped 1 sets hidden to true and any other value sets it to false; on a 1, check must be
      // -1 or IllegalStateException is thrown after the pop.
      if(context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1) {
         if(check != -1) {
            throw new IllegalStateException();
         }

         pending = true;
      } else {
         pending = false;
      }

      component.hidden = pending;
      LoaderUtils.markComponentFlag(component, -1454362284);
      // Only a component whose slot test matches -1, on a panel without flag and with check -1,
      // reaches showInterfaceByType.
      if(-1 == component.slot * 559557539) {
         if(check != -1) {
            return;
         }

         if(!panel.flag) {
            if(check != -1) {
               return;
            }

            TypeSlot.showInterfaceByType(component.id * -1206620715, (byte)2);
         }
      }

   }

   static final void sendToOwnerSource(ScriptContext context, int unused) {
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      AccountAppealClient.storeArrayValue(frame.component, context, (short) -1106186854);
   }

   static final void pushClientFlag(ScriptContext context, byte unused) {
      // Pushes 1 once activateClientState has set clientFlagSet, else 0.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.clientFlagSet?1:0;
   }

   static final void pushLoginCheck(ScriptContext context, int unused) {
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.loginOption.getValue(-1824633011) == 1?1:0;
   }

   static final void drawEntityOverlay(SceneEntity entity, int mode, boolean primaryFlag, boolean secondaryFlag, int unused) {
      int x;
      int y;
      // Objects that are both SceneObjectBase and SceneObject use the centre of their tile area;
      // all other entities use their transform's x and z.
      if(entity instanceof SceneObjectBase && entity instanceof SceneObject) {
         SceneObjectBase area = (SceneObjectBase)entity;
         // x and y first hold the area's extent (tileX0..tileX1 by tileZ0..tileZ1), then its centre
         x = area.tileX1 - area.tileX0 + 1 << 9;
         y = area.tileZ1 - area.tileZ0 + 1 << 9;
         // Shifting by 9 turns tiles into 512 units each, e.g. tiles 2 to 3 span 1024, so the
         // centre is 1024 + 512 = 1536.
         int centerX = (area.tileX0 << 9) + x / 2;
         int centerY = (area.tileZ0 << 9) + y / 2;
         x = centerX;
         y = centerY;
      } else {
         PathSegment segment = entity.computeWorldTransform().position;
         x = (int)segment.x;
         y = (int)segment.z;
      }

      ScriptTarget.computeScreenTilePosition(entity.level, x, y, 0, mode, primaryFlag, secondaryFlag, 1732242761);
   }

   static final void activateClientState(ScriptContext context, int unused) {
      client.clientFlagSet = true;
      ItemDefinition.setDobCookie((byte)125);
   }

   ScriptFlagOps() throws Throwable {
      throw new Error();
   }
}
