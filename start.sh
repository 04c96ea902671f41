#!/usr/bin/env bash
# Starts the Eclipse IDE (the host that install-host.sh installs) with TelroDex installed, on the current DISPLAY,
# with the workspace in workspace/. Without a desktop: xvfb-run -a ./start.sh
set -euo pipefail
cd "$(dirname "$0")"
plugin=$PWD/TelroDex/target/TelroDex-1.0.0-SNAPSHOT.jar
[ -f "$plugin" ] || mvn -B -q -pl TelroDex package
config=$PWD/.host/configuration
mkdir -p "$config"
bundles=
for bundle in /usr/lib/eclipse/plugins/*.jar "$PWD"/.host/bundles/*.jar "$plugin"; do
  case "$(basename "$bundle")" in
    org.eclipse.osgi_*) continue ;;
    org.apache.felix.scr.jar|org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) level=@2:start ;;
    org.eclipse.core.runtime_*) level=@start ;;
    *) level= ;;
  esac
  bundles=$bundles${bundles:+,}reference:file:$(readlink -f "$bundle")$level
done
cat > "$config/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI
exec java -jar /usr/lib/eclipse/plugins/org.eclipse.osgi_3.18.200.jar -clean -configuration "$config" \
  -data "$PWD/workspace" -consoleLog "$@"
