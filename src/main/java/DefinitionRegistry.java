/*
 * A background thread started by the constructor shows a directory chooser and records the chosen
 * file. A caller polls finished and then reads file. openFileChooser and openFileChooserAgain
 * repeat the same dialog steps on the calling thread. The static helpers pop from and push to a
 * ScriptContext's stacks, reorder a component's children, copy byte arrays and record a component
 * as the current target selection.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.swing.JFileChooser;

public class DefinitionRegistry implements Runnable {
   /**
    * Stays null until a selection is approved; a cancelled dialog leaves it null even though
    * finished still becomes true.
    */
   File file = null;
   /**
    * Set at the end of each dialog run whether or not anything was chosen, and cleared by the
    * constructor before the thread starts.
    */
   boolean finished;
   String title;
   boolean saveMode;
   public static Object sharedObject;
   static DefinitionLoader5 paramRegistry;
   static DefinitionLoader5 paramTable;
   static DefinitionLoader5 params;

   public File getFile(int unused) {
      return this.file;
   }

   @Override
   public void run() {
      // Prefers TimeConverter.frame. Otherwise it walks up from the root container to the
      // first enclosing Frame, which becomes the dialog's owner.
      Container container = Cp1252Codec.getRootContainer((short) 21328);
      Frame frame = null;
      if (TimeConverter.frame == null) {
         while (container != null) {
            if (container instanceof Frame) {
               frame = (Frame) container;
               break;
            }
            container = container.getParent();
         }
      } else {
         frame = TimeConverter.frame;
      }
      // When no owner frame is found the exception ends the run before finished is set, so a
      // caller polling isFinished keeps seeing false.
      if (frame == null)
         throw new RuntimeException("");
      JFileChooser chooser = new JFileChooser("");
      chooser.setDialogTitle(this.title);
      chooser.setFileFilter(new RegistryFileFilter(this, this));
      // Mode 1 is JFileChooser.DIRECTORIES_ONLY, and disabling the accept-all filter leaves
      // RegistryFileFilter as the only filter offered.
      chooser.setFileSelectionMode(1);
      chooser.setAcceptAllFileFilterUsed(false);
      // 0 is JFileChooser.APPROVE_OPTION; cancel or an error leaves file unchanged.
      if (chooser.showOpenDialog(frame) == 0)
         this.file = chooser.getSelectedFile();
      this.finished = true;
   }

   /**
    * Same steps as run, but on the calling thread, so the modal dialog blocks the caller until it
    * closes.
    */
   public void openFileChooser() {
      Container container = Cp1252Codec.getRootContainer((short) 32249);
      Frame frame = null;
      if (TimeConverter.frame == null) {
         while (container != null) {
            if (container instanceof Frame) {
               frame = (Frame) container;
               break;
            }
            container = container.getParent();
         }
      } else {
         frame = TimeConverter.frame;
      }
      if (frame == null)
         throw new RuntimeException("");
      JFileChooser chooser = new JFileChooser("");
      chooser.setDialogTitle(this.title);
      chooser.setFileFilter(new RegistryFileFilter(this, this));
      chooser.setFileSelectionMode(1);
      chooser.setAcceptAllFileFilterUsed(false);
      if (chooser.showOpenDialog(frame) == 0)
         this.file = chooser.getSelectedFile();
      this.finished = true;
   }

   /**
    * Fields are assigned before the thread starts, so run sees the title and mode, and finished
    * reads false until the dialog ends.
    */
   public DefinitionRegistry(String title, boolean saveMode) {
      this.finished = false;
      this.title = title;
      this.saveMode = saveMode;
      new Thread(this).start();
   }

   boolean getSaveMode(byte unused) {
      return this.saveMode;
   }

   boolean getSaveMode2() {
      return this.saveMode;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public File getFile() {
      return this.file;
   }

   /**
    * Same steps as run, executed on the calling thread.
    */
   public void openFileChooserAgain() {
      Container container = Cp1252Codec.getRootContainer((short) 15285);
      Frame frame = null;
      if (TimeConverter.frame == null) {
         while (container != null) {
            if (container instanceof Frame) {
               frame = (Frame) container;
               break;
            }
            container = container.getParent();
         }
      } else {
         frame = TimeConverter.frame;
      }
      if (frame == null)
         throw new RuntimeException("");
      JFileChooser chooser = new JFileChooser("");
      chooser.setDialogTitle(this.title);
      chooser.setFileFilter(new RegistryFileFilter(this, this));
      chooser.setFileSelectionMode(1);
      chooser.setAcceptAllFileFilterUsed(false);
      if (chooser.showOpenDialog(frame) == 0)
         this.file = chooser.getSelectedFile();
      this.finished = true;
   }

   public boolean isFinished2() {
      return this.finished;
   }

   boolean getSaveMode3() {
      return this.saveMode;
   }

   boolean getSaveMode4() {
      return this.saveMode;
   }

   boolean getSaveMode5() {
      return this.saveMode;
   }

   boolean getSaveMode6() {
      return this.saveMode;
   }

   public boolean isFinished(int unused) {
      return this.finished;
   }

   /**
    * Moves the widget to the last position of its parent's dynamic children, or of the panel's
    * top-level list when it has no slot, keeping the others in order; a null widget or a missing
    * parent changes nothing.
    */
   static void removeChildNode(Panel panel, ComponentRef widget, int i) {
      if (widget != null) {
         if (-1 != 559557539 * widget.slot) {
            ComponentRef parent = panel.getDefWithFlag(601844989 * widget.parentId, (byte) 25);
            if (parent != null) {
               // While dynamicChildren still shares the children array, a new array is filled so
               // children itself stays untouched; for children [A, W, B] with W in slot 1 the
               // result is [A, B, W].
               if (parent.dynamicChildren == parent.children) {
                  parent.dynamicChildren = (new ComponentRef[(parent.children.length)]);
                  parent.dynamicChildren[parent.dynamicChildren.length - 1] = widget;
                  ArrayCopy.copyObjects(parent.children, 0,
                        parent.dynamicChildren, 0,
                        widget.slot * 559557539);
                  ArrayCopy.copyObjects(parent.children,
                        1 + 559557539 * widget.slot,
                        parent.dynamicChildren,
                        widget.slot * 559557539,
                        (parent.children.length
                              - 559557539 * widget.slot - 1));
               } else {
                  // Otherwise the widget is found by identity; if absent, nothing changes, and if
                  // found in [W, A, B] at index 0, A and B shift left and W goes last.
                  int index = 0;
                  ComponentRef[] list = parent.dynamicChildren;
                  while (index < list.length) {
                     if (widget == list[index])
                        break;
                     index++;
                  }
                  if (index >= list.length)
                     return;
                  ArrayCopy.copyObjects(list, index + 1, list, index,
                        list.length - index - 1);
                  list[parent.dynamicChildren.length - 1] = widget;
               }
            }
         } else {
            // A widget whose slot decodes to -1 is moved within the panel's own list returned by
            // copyDefsOnce, using the same shift-and-place-last steps.
            ComponentRef[] list = panel.copyDefsOnce((byte) 0);
            int index = 0;
            while (index < list.length) {
               if (widget == list[index])
                  break;
               index++;
            }
            if (index >= list.length)
               return;
            ArrayCopy.copyObjects(list, index + 1, list, index, (list.length
                  - index - 1));
            list[list.length - 1] = widget;
         }
      }
   }

   static final void setFlagFromStack(ComponentRef def, Panel panel,
         ScriptContext script, int i) {
      // Only a popped value of exactly 1 sets the flag; any other value clears it.
      def.scriptFlag = (1 == (script.intStack[((script.intStackSize -=
            1577301031) * 2028895127)]));
      LoaderUtils.markComponentFlag(def, -1876772362);
   }

   static final void executeSelectedAction(ScriptContext script, byte i) {
      // useSecondaryFrame chooses which frame's component and panel are updated.
      var context = (script.useSecondaryFrame ? script.secondaryFrame
            : script.primaryFrame);
      WidgetActions.updateComponent(context.component,
            context.panel, false, 2, script, -1074733118);
   }

   static final void pushSubValue(ScriptContext script, int i) {
      // The popped object must be a WorldCoord, otherwise the cast throws ClassCastException.
      WorldCoord entry = ((WorldCoord) (script.objectStack[((script.objectStackSize -= 1803340247) * -443336217)]));
      script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = (-1436299783 * entry.tileZ);
   }

   public static Object copyOrWrapBytes(byte[] buffer, boolean wrap, byte unused) {
      // Null input returns null before any length check.
      if (buffer == null) {
         return null;
      }
      // Arrays longer than 136 bytes are copied into a new direct ByteBuffer; put advances the
      // position, so the returned buffer's position sits at its end rather than at 0.
      if (buffer.length > 136) {
         ByteBuffer byteBuffer = ByteBuffer.allocateDirect(buffer.length);
         byteBuffer.position(0);
         byteBuffer.put(buffer);
         return byteBuffer;
      }
      // With wrap set, a copy is returned, so later changes to the input do not reach it;
      // otherwise the same array is returned.
      if (wrap) {
         return (Object) Arrays.copyOf(buffer, buffer.length);
      }
      return buffer;
   }

   public static long dayToMillis(int day, byte unused) {
      // Day 0 gives 11745 times 86,400,000, or 1,014,768,000,000 ms, and each further day adds
      // 86,400,000; the sum 11745 + day is int arithmetic and wraps before widening if day exceeds
      // Integer.MAX_VALUE - 11745.
      return 86400000L * (11745 + day);
   }

   static final void executeChildAction(ScriptContext script, int i) {
      // The component comes from the secondary frame when useSecondaryFrame is set, otherwise from
      // the primary frame.
      RenderBenchmark.executeSwitchOp(((script.useSecondaryFrame ? script.secondaryFrame
            : script.primaryFrame)).component, script, -1146153493);
   }

   public static void applyComponentState(ComponentRef def, int i, int j,
         int unused) {
      // A null component returns before any global state changes.
      if (def == null)
         return;
      // The target-enter script is queued before the selection fields are written.
      if (def.onTargetEnter != null) {
         ScriptEvent event = new ScriptEvent();
         event.componentRef = def;
         event.arguments = def.onTargetEnter;
         SubItemQueue.queueSubItem(event, (byte) 28);
      }
      // These writes record the component's id, slot, source id and cursors together with i and j
      // as the current selection state, and then markComponentFlag is called on the component.
      client.selectionActive = true;
      TargetState.interfaceHash = def.id * 595922289;
      client.selectedItemSlot = def.slot * 1913373111;
      ValueDefinition.instanceCount = 1701027207 * i;
      TimedCache.counter = 1030698269 * j;
      client.selectedItemId = def.sourceId * 1060561589;
      NewsFetcher.fetchCountB = -1728677341 * def.targetCursor;
      client.defaultId = -104122771 * def.targetHoverCursor;
      LoaderUtils.markComponentFlag(def, -1910729462);
   }
}
