#!/usr/bin/env bash
# Installs TelroDex's host, a real Eclipse 4.26 IDE: Debian's Eclipse packages (in /usr/lib/eclipse/plugins)
# and the extra OSGi bundles it needs (from /usr/share/java and Maven Central) in .host/bundles.
# Safe to run again: what is there already is kept.
set -euo pipefail
cd "$(dirname "$0")"
bundles=$PWD/.host/bundles
mkdir -p "$bundles"

apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends maven xvfb xauth libgtk-3-0 \
  libeclipse-ui-ide-application-java libeclipse-ui-editors-java libeclipse-ui-navigator-resources-java \
  libeclipse-emf-ecore-change-java libfelix-scr-java libequinox-event-java libequinox-launcher-java \
  libbatik-java libcommons-jxpath-java

for jar in org.apache.felix.scr atinject-jsr330-api geronimo-annotation-1.3-spec xml-apis-ext icu4j batik-css \
    batik-util batik-gui-util batik-i18n commons-jxpath xz jna jna-platform; do
  ln -sfn "$(readlink -f /usr/share/java/$jar.jar)" "$bundles/$jar.jar"
done

arch=$(uname -m); [ "$arch" = aarch64 ] || arch=x86_64
for artifact in org.eclipse.platform:org.eclipse.swt:3.122.0 org.eclipse.platform:org.eclipse.swt.gtk.linux.$arch:3.122.0 \
    org.osgi:org.osgi.service.cm:1.6.1 org.osgi:org.osgi.service.component:1.5.1 org.osgi:org.osgi.service.device:1.1.1 \
    org.osgi:org.osgi.service.event:1.4.1 org.osgi:org.osgi.service.metatype:1.4.1 \
    org.osgi:org.osgi.service.provisioning:1.2.0 org.osgi:org.osgi.service.upnp:1.2.1 \
    org.osgi:org.osgi.service.useradmin:1.1.1 org.osgi:org.osgi.service.wireadmin:1.0.2 org.osgi:org.osgi.service.prefs:1.1.2 \
    org.osgi:org.osgi.util.promise:1.2.0 org.osgi:org.osgi.util.function:1.2.0 \
    org.bouncycastle:bcprov-jdk18on:1.72 org.bouncycastle:bcpg-jdk18on:1.72 javax.servlet:javax.servlet-api:3.1.0 \
    org.junit.jupiter:junit-jupiter-api:5.9.3 org.junit.jupiter:junit-jupiter-engine:5.9.3 \
    org.junit.platform:junit-platform-commons:1.9.3 org.junit.platform:junit-platform-engine:1.9.3 \
    org.junit.platform:junit-platform-launcher:1.9.3 org.opentest4j:opentest4j:1.2.0 org.apiguardian:apiguardian-api:1.1.2; do
  IFS=: read -r group name version <<< "$artifact"
  [ -f "$bundles/$name-$version.jar" ] || (cd "$bundles" && mvn -B -q dependency:copy -Dartifact="$artifact" -DoutputDirectory=.)
done
