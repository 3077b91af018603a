/*
 * Callback interface whose one method receives a requirement id and a project id.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

public interface OnStaffAllotListener {

  void getData(int requirementId, int projectId);
}
